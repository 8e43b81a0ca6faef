/*
 * Request built by zzrn.load(client): when run with a client, it casts that client to k and hands
 * itself to k.a, and a failure takes zza's fallback result.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzrn$1 extends zzrn.zza
{
  final zzrn zzaZm;

  zzrn$1(zzrn outer, n client)
  {
    super(client);
    this.zzaZm = outer;
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }

  protected void zza(k plusClient)
  {
    plusClient.a(this);
  }
}
