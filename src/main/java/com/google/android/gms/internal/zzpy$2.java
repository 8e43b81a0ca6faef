/*
 * Sends one sensor registration to the service: the stored request, data source and PendingIntent
 * are packed into a SensorRegistrationRequest with a zzqa callback that relays the service's
 * Status back to this object.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.fitness.data.l;
import com.google.android.gms.fitness.request.SensorRegistrationRequest;
import com.google.android.gms.fitness.request.c;

class zzpy$2 extends zzox$zzc {
    final c zzaxP;
    /**
     * Null when the registration is delivered through the PendingIntent alone, as when zzpy.add is
     * given an intent.
     */
    final l zzaxQ;
    final PendingIntent zzaxR;
    final zzpy zzaxO;

    zzpy$2(zzpy owner, n googleClient, c request, l dataSource, PendingIntent intent) {
        super(googleClient);
        this.zzaxO = owner;
        this.zzaxP = request;
        this.zzaxQ = dataSource;
        this.zzaxR = intent;
    }

    @Override
    protected void zza(h fitnessClient) throws RemoteException {
        zza((zzox) fitnessClient);
    }

    protected void zza(zzox service) throws RemoteException {
        zzpp$zza registerStatusCallback = new zzqa(this);
        ((zzpi) service.zzqs()).zza(new SensorRegistrationRequest(this.zzaxP, this.zzaxQ, this.zzaxR, registerStatusCallback));
    }

    @Override
    protected Status zzb(Status status) {
        // The status is itself the result, so no wrapping is needed.
        return status;
    }

    @Override
    protected ab zzc(Status status) {
        return this.zzb(status);
    }
}
