package com.google.android.gms.internal;

/**
 * Action run once an unregistration has succeeded.
 */
interface zzpy$zza {
    void zzuf();
}
