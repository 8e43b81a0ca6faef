// Stand-in for the Play Services type com.google.android.gms.internal.zzox$zza (base of fitness calls with their own result type).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.n;

public abstract class zzox$zza extends zzlx$zza {
	public zzox$zza(n client) {
		super(zzox.zzUI, client);
	}
}
