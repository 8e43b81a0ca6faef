// Stand-in for the Play Services type com.google.android.gms.common.api.w (PendingResult: the answer of a queued API call).
package com.google.android.gms.common.api;

public interface w {
	/** Waits until the call has its result and returns it. */
	ab await();
}
