// Stand-in for the Play Services type com.google.android.gms.fitness.data.p (the registry of data point listeners and their registrations).
package com.google.android.gms.fitness.data;

import com.google.android.gms.fitness.request.b_2;

import java.util.HashMap;
import java.util.Map;

public final class p {
	private static final p zzaxX = new p();

	private final Map zzaxY = new HashMap();

	public static p a() {
		return zzaxX;
	}

	/** The listener's registration, made on first use. */
	public l a(b_2 listener) {
		synchronized (zzaxY) {
			o registration = (o) zzaxY.get(listener);
			if (registration == null) {
				registration = new o(listener);
				zzaxY.put(listener, registration);
			}
			return registration;
		}
	}

	/** The listener's registration, or null if it has none. */
	public o b(b_2 listener) {
		synchronized (zzaxY) {
			return (o) zzaxY.get(listener);
		}
	}

	/** Drops the listener's registration. */
	public o c(b_2 listener) {
		synchronized (zzaxY) {
			return (o) zzaxY.remove(listener);
		}
	}
}
