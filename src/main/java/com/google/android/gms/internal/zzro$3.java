/*
 * Request built by zzro.loadConnected. It carries no arguments, and once given a client it casts
 * that client to k and passes itself to k.b.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzro$3 extends zzro.zza
{

  final zzro zzaZv;

  zzro$3(zzro outer, n client)
  {
    super(client);
    zzaZv = outer;
  }

  protected void zza(k plusClient)
  {
    plusClient.b(this);
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }
}
