/*
 * A zzly built from either a Looper or a client n, whose zzc override returns the given Status as
 * the ab result.
 */
package com.google.android.gms.internal;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;

public class zzmq extends zzly {
	public zzmq(Looper looper) {
		super(looper);
	}

	public zzmq(n client) {
		super(client);
	}

	/**
	 * Overriding this changes what zzc returns; by default the same Status comes back.
	 */
	protected Status zzb(Status status) {
		return status;
	}

	@Override
	protected ab zzc(Status status) {
		return zzb(status);
	}
}
