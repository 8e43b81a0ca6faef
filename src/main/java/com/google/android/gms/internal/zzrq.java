/*
 * Abstract base that passes a_2.a and the client, in that order, to the zzlx$zza constructor.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.n;
import com.google.android.gms.safetynet.a_2;

abstract class zzrq extends zzlx$zza
{
    public zzrq(n client)
    {
        super(a_2.a, client);
    }
}
