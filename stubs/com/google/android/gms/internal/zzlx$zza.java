// Stand-in for the Play Services type com.google.android.gms.internal.zzlx$zza (ApiMethodImpl: one API call that runs on a service client and answers with a result).
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.internal.ICancelToken;

public abstract class zzlx$zza extends zzly implements zzlx$zzb {
	private final i zzaeI;
	private ICancelToken zzagd;

	protected zzlx$zza(i clientKey, n client) {
		super(client);
		zzaeI = clientKey;
	}

	/** Sends the call to the service client. */
	protected abstract void zza(h client) throws RemoteException;

	/** Keeps the service's handle for the running request. */
	protected void zza(ICancelToken cancelToken) {
		zzagd = cancelToken;
	}

	@Override
	public final void zzr(Object result) {
		zzb((ab) result);
	}

	/** Runs the call on the client; a failed remote call fails it with status 8 (internal error). */
	public final void zzb(h client) {
		try {
			zza(client);
		} catch (RemoteException e) {
			zzx(new Status(8));
		}
	}
}
