// Stand-in for the Play Services type com.google.android.gms.common.api.y (PendingResults: a pending result that is already complete).
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzmq;

public final class y {
	public static w a(Status status, n client) {
		zzmq result = new zzmq(client);
		result.zzb(status);
		return result;
	}
}
