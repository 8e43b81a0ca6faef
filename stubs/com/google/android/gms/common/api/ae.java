// Stand-in for the Play Services type com.google.android.gms.common.api.ae (a callback run when a pending request goes away).
package com.google.android.gms.common.api;

public interface ae {
	void a();
}
