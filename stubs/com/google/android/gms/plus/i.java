// Stand-in for the Play Services type com.google.android.gms.plus.i (base of plus API calls).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.n;
import com.google.android.gms.internal.zzlx$zza;

public abstract class i extends zzlx$zza {
	public i(n client) {
		super(f.zzUI, client);
	}
}
