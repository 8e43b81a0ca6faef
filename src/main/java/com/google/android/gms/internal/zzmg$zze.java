/*
 * A request contract that zzmg$zzb uses by reading zzoL as an Integer; zza attaches a zzmg$zzd
 * listener, and only zzb declares DeadObjectException.
 */
package com.google.android.gms.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;

interface zzmg$zze {
	void zza(zzmg$zzd pendingRequestListener);

	void cancel();

	i zzoA();

	Integer zzoL();

	int zzoQ();

	boolean isReady();

	void zzx(Status status);

	void zzy(Status status);

	void zzoP();

	/**
	 * Callers must handle DeadObjectException if the remote binder has died.
	 */
	void zzb(h client) throws DeadObjectException;
}
