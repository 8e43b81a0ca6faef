package com.google.android.gms.internal;

import android.os.IBinder;

import com.google.android.gms.common.api.ae;

import java.lang.ref.WeakReference;

/**
 * Runs the same cleanup whether the remote binder dies or the request reports completion through
 * the listener interface.
 */
class zzmg$zzb implements IBinder.DeathRecipient, zzmg$zzd {
	/**
	 * All three references are weak, so this recipient never keeps the request, the removal callback or
	 * the binder alive.
	 */
	private final WeakReference zzagE;
	private final WeakReference zzagD;
	private final WeakReference zzagF;

	zzmg$zzb(zzmg$zze requestClient, ae removalCallback, IBinder binder) {
		this.zzagE = new WeakReference(removalCallback);
		this.zzagD = new WeakReference(requestClient);
		this.zzagF = new WeakReference(binder);
	}

	private void zzpu() {
		zzmg$zze requestClient = (zzmg$zze) this.zzagD.get();
		ae removalCallback = (ae) this.zzagE.get();
		// Acts on the removal callback only while both it and the request are still reachable; either
		// one cleared skips that step.
		if (!(removalCallback == null || requestClient == null)) {
			requestClient.zzoL().intValue();
			removalCallback.a();
		}
		IBinder binder = (IBinder) this.zzagF.get();
		if (binder != null) {
			// Unlinks (flags 0), so this recipient is not kept registered after the first
			// notification.
			binder.unlinkToDeath(this, 0);
		}
	}

	@Override
	public void binderDied() {
		zzpu();
	}

	@Override
	public void zzc(zzmg$zze requestClient) {
		zzpu();
	}
}
