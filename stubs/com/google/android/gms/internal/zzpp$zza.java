// Stand-in for the Play Services type com.google.android.gms.internal.zzpp$zza (the status reply callback).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

public abstract class zzpp$zza {
	public abstract void zzp(Status status);
}
