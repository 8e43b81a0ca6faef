// Stand-in for the Play Services type com.google.android.gms.internal.zzpb$zza (the data-sources reply callback).
package com.google.android.gms.internal;

import com.google.android.gms.fitness.result.DataSourcesResult;

public abstract class zzpb$zza {
	public abstract void zza(DataSourcesResult result);
}
