/*
 * Run by zzpy.zzc after a successful unregistration, it passes the stored listener to c() on the
 * object p.a() returns.
 */
package com.google.android.gms.internal;

import com.google.android.gms.fitness.data.p;
import com.google.android.gms.fitness.request.b_2;

class zzpy$3 implements zzpy.zza {
    final b_2 zzaxS;
    final zzpy zzaxO;

    zzpy$3(zzpy owner, b_2 listener) {
        this.zzaxO = owner;
        this.zzaxS = listener;
    }

    @Override
    public void zzuf() {
        p.a().c(this.zzaxS);
    }
}
