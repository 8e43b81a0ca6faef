/*
 * Implemented by zzmg$zzb, whose zzc runs the same cleanup as binder death.
 */
package com.google.android.gms.internal;

interface zzmg$zzd {
	void zzc(zzmg$zze requestClient);
}
