// Stand-in for the Play Services type com.google.android.gms.internal.zzrr$zza (ISafetyNetCallbacks.Stub; callbacks are served in this process only).
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class zzrr$zza extends Binder implements zzrr {
	private static final String DESCRIPTOR = "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks";

	public zzrr$zza() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The callbacks behind the binder; null for a null binder or one from another process. */
	public static zzrr zzdP(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		// A remote binder gives null here, not an AIDL proxy.
		return local instanceof zzrr ? (zzrr) local : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
