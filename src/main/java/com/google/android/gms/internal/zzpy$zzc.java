package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

/**
 * Status callback for unregistration that may run a cleanup first.
 */
class zzpy$zzc extends zzpp$zza {
    private final zzlx$zzb zzakL;
    private final zzpy$zza zzaxW;

    zzpy$zzc(zzlx$zzb callback, zzpy$zza unregisterCallback) {
        this.zzakL = callback;
        this.zzaxW = unregisterCallback;
    }

    @Override
    public void zzp(Status status) {
        // The cleanup runs only after a successful unregistration.
        if (this.zzaxW != null && status.d()) {
            this.zzaxW.zzuf();
        }

        // The status is delivered whether or not it succeeded.
        this.zzakL.zzr(status);
    }
}
