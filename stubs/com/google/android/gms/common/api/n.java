// Stand-in for the Play Services type com.google.android.gms.common.api.n (GoogleApiClient: the client that API calls are queued on).
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzlx$zza;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class n {
	private static final Set zzagB = Collections.newSetFromMap(new WeakHashMap());

	protected n() {
		synchronized (zzagB) {
			zzagB.add(this);
		}
	}

	/** Every client made so far and still in use. */
	public static Set zzoE() {
		synchronized (zzagB) {
			return new HashSet(zzagB);
		}
	}

	/** Queues the call; it runs once the client is connected. */
	public abstract w zza(zzlx$zza call);

	/** Runs the call now; the client must be connected. */
	public abstract w zzb(zzlx$zza call);

	/** The connected service client for the key, or null while not connected. */
	public abstract h zza(i key);
}
