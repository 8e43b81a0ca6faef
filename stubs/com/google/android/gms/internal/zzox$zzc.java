// Stand-in for the Play Services type com.google.android.gms.internal.zzox$zzc (base of fitness calls answering with a Status).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;

public abstract class zzox$zzc extends zzlx$zza {
	public zzox$zzc(n client) {
		super(zzox.zzUI, client);
	}

	protected abstract Status zzb(Status status);
}
