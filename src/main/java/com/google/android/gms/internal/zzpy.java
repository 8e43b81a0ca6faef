/*
 * Implements the f sensors API by building one call object per operation and handing it to the
 * client n: registrations and lookups go through client.zza, and unregistrations go through
 * client.zzb. Listener-based calls first translate the listener through p.a() into the data-source
 * key that the service request carries. Intent-based calls pass the PendingIntent and leave that
 * key null. Removing a listener also attaches a cleanup that runs only once the service reports
 * success.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.y;
import com.google.android.gms.fitness.data.l;
import com.google.android.gms.fitness.data.o;
import com.google.android.gms.fitness.data.p;
import com.google.android.gms.fitness.f;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.b_2;
import com.google.android.gms.fitness.request.c;
import com.google.android.gms.fitness.result.DataSourcesResult;

public class zzpy implements f {
    /**
     * In the shown callers exactly one of dataSource and intent is non-null: add with an intent
     * passes a null source, and add with a listener passes a null intent.
     */
    private com.google.android.gms.common.api.w zza(n client, final c request, final l dataSource, final PendingIntent intent) {
        return client.zza(new zzpy$2(this, client, request, dataSource, intent));
    }

    private com.google.android.gms.common.api.w zza(n client, final l dataSource, final PendingIntent intent, final zza unregisterCallback) {
        return client.zzb(new zzpy$4(this, client, unregisterCallback, dataSource, intent));
    }

    public com.google.android.gms.common.api.w add(n client, c request, PendingIntent callbackIntent) {
        return zza(client, request, null, callbackIntent);
    }

    public com.google.android.gms.common.api.w add(n client, c request, b_2 listener) {
        return zza(client, request, p.a().a(listener), null);
    }

    public com.google.android.gms.common.api.w findDataSources(n client, DataSourcesRequest request) {
        return client.zza(new zzpy$1(this, client, request));
    }

    public com.google.android.gms.common.api.w remove(n client, PendingIntent callbackIntent) {
        return zza(client, null, callbackIntent, null);
    }

    public com.google.android.gms.common.api.w remove(final n client, final b_2 listener) {
        final o dataSourceListenerRegistrationKey = p.a().b(listener);
        // A listener that was never registered yields an immediate result.
        if (dataSourceListenerRegistrationKey == null) {
            return y.a(Status.a, client);
        }
        return zza(client, dataSourceListenerRegistrationKey, null, new zzpy$3(this, listener));
    }

    interface zza {
        void zzuf();
    }

    /**
     * Relays a DataSourcesResult from the service to the pending call object that created it.
     */
    static class zzb extends zzpb$zza {
        private final zzlx$zzb zzakL;

        zzb(zzlx$zzb callback) {
            this.zzakL = callback;
        }

        @Override
        public void zza(DataSourcesResult result) {
            this.zzakL.zzr(result);
        }
    }

    /**
     * Status callback for unregistrations; zzaxW is null for intent removals, so only listener
     * removals trigger cleanup.
     */
    static class zzc extends zzpp$zza {
        private final zzlx$zzb zzakL;
        private final zza zzaxW;

        zzc(zzlx$zzb callback, zza unregisterCallback) {
            this.zzakL = callback;
            this.zzaxW = unregisterCallback;
        }

        @Override
        public void zzp(Status status) {
            // The cleanup runs only after a successful unregistration.
            if (this.zzaxW != null && status.d()) {
                this.zzaxW.zzuf();
            }

            // The status is always forwarded, whether or not the cleanup ran.
            this.zzakL.zzr(status);
        }
    }
}
