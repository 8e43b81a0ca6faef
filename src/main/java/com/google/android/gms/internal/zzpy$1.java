/*
 * Performs one data-source lookup: zza(zzox) wraps the stored request with a zzpy.zzb callback
 * that reports back to this same object and hands it to the service's zzpi interface. zzc turns a
 * bare Status into a DataSourcesResult.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.result.DataSourcesResult;

class zzpy$1 extends zzox$zza {
    final DataSourcesRequest zzaxN;
    final zzpy zzaxO;

    zzpy$1(zzpy owner, n googleClient, DataSourcesRequest request) {
        super(googleClient);
        this.zzaxO = owner;
        this.zzaxN = request;
    }

    protected DataSourcesResult zzO(Status status) {
        return DataSourcesResult.a(status);
    }

    @Override
    protected void zza(h fitnessClient) throws RemoteException {
        // The generic hook narrows the client to zzox, so any other h type makes the cast throw
        // ClassCastException.
        zza((zzox) fitnessClient);
    }

    protected void zza(zzox service) throws RemoteException {
        zzpb$zza dataSourcesCallback = new zzpy.zzb(this);
        ((zzpi) service.zzqs()).zza(new DataSourcesRequest(this.zzaxN, dataSourcesCallback));
    }

    @Override
    protected ab zzc(Status status) {
        return this.zzO(status);
    }
}
