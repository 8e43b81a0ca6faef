package com.google.android.gms.internal;

import com.google.android.gms.fitness.result.DataSourcesResult;

/**
 * Adapter that hands the data-source reply on to the pending call.
 */
class zzpy$zzb extends zzpb$zza {
    private final zzlx$zzb zzakL;

    zzpy$zzb(zzlx$zzb callback) {
        this.zzakL = callback;
    }

    @Override
    public void zza(DataSourcesResult result) {
        this.zzakL.zzr(result);
    }
}
