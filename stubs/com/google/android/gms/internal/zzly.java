// Stand-in for the Play Services type com.google.android.gms.internal.zzly (BasePendingResult: holds the result of one call until it is set).
package com.google.android.gms.internal;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.w;

import java.util.concurrent.CountDownLatch;

public abstract class zzly implements w {
	private final CountDownLatch zzaeC = new CountDownLatch(1);
	private volatile ab zzaeE;

	/**
	 * The looper is ignored; the real class posts callbacks on it.
	 */
	protected zzly(Looper looper) {
	}

	protected zzly(n client) {
	}

	/** The result to answer with when the call fails with this status. */
	protected abstract ab zzc(Status status);

	/** Sets the result and wakes those waiting for it. */
	public final void zzb(ab result) {
		zzaeE = result;
		zzaeC.countDown();
	}

	/** Fails the call with the status, unless it already has its result. */
	public final void zzx(Status status) {
		if (zzaeC.getCount() != 0) {
			zzb(zzc(status));
		}
	}

	@Override
	public final ab await() {
		try {
			zzaeC.await();
		} catch (InterruptedException e) {
			zzx(new Status(14));
		}
		return zzaeE;
	}
}
