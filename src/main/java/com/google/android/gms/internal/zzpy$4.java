/*
 * Sends one sensor unregistration to the service: the data source and PendingIntent go into a
 * SensorUnregistrationRequest whose zzpy.zzc callback relays the Status to this object and, on
 * success, runs the stored cleanup.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.fitness.data.l;
import com.google.android.gms.fitness.request.SensorUnregistrationRequest;

class zzpy$4 extends zzox$zzc {
    /**
     * Null for PendingIntent removals, so only listener removals supply a zzpy$3 cleanup.
     */
    final zzpy.zza zzaxT;
    final l zzaxU;
    final PendingIntent zzaxV;
    final zzpy zzaxO;

    zzpy$4(zzpy owner, n googleClient, zzpy.zza callback, l dataSource, PendingIntent intent) {
        super(googleClient);
        this.zzaxO = owner;
        this.zzaxT = callback;
        this.zzaxU = dataSource;
        this.zzaxV = intent;
    }

    @Override
    protected void zza(h fitnessClient) throws RemoteException {
        zza((zzox) fitnessClient);
    }

    protected void zza(zzox service) throws RemoteException {
        // zzc gets this object as the status sink along with the cleanup, so the cleanup fires
        // before the result is delivered.
        zzpp$zza unregisterStatusCallback = new zzpy.zzc(this, this.zzaxT);
        ((zzpi) service.zzqs()).zza(new SensorUnregistrationRequest(this.zzaxU, this.zzaxV, unregisterStatusCallback));
    }

    @Override
    protected Status zzb(Status status) {
        return status;
    }

    @Override
    protected ab zzc(Status status) {
        return this.zzb(status);
    }
}
