// Stand-in for the Play Services type com.google.android.gms.internal.zzlx$zzb (the result callback of an API call).
package com.google.android.gms.internal;

public interface zzlx$zzb {
	void zzr(Object result);
}
