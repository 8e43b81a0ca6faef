/*
 * Relays a registration Status from the service unchanged to the pending call object that created
 * it.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

public class zzqa extends zzpp$zza {
    private final zzlx$zzb zzakL;

    public zzqa(zzlx$zzb callback) {
        this.zzakL = callback;
    }

    @Override
    public void zzp(Status status) {
        this.zzakL.zzr(status);
    }
}
