/*
 * Holds the manager only weakly, so this listener never keeps it alive; zzpv resumes it unless it
 * has already been collected.
 */
package com.google.android.gms.internal;

import java.lang.ref.WeakReference;

class zzmg$zzc extends zzmk {
	private WeakReference zzagG;

	zzmg$zzc(zzmg pendingRequestManager) {
		this.zzagG = new WeakReference(pendingRequestManager);
	}

	@Override
	public void zzpv() {
		zzmg pendingRequestManager = (zzmg) this.zzagG.get();
		// If the manager was collected, zzpv does nothing.
		if (pendingRequestManager != null) {
			pendingRequestManager.resume();
		}
	}
}
