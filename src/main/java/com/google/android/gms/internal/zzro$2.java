/*
 * Request built by loadVisible(client, visibility). It works like zzro$1 without a page size: it
 * hands itself and the visibility to k.a and passes the returned value to another zza overload.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzro$2 extends zzro.zza
{

  final zzro zzaZv;
  final String zzaZn;

  zzro$2(zzro outer, n client, String visibility)
  {
    super(client);
    zzaZv = outer;
    zzaZn = visibility;
  }

  protected void zza(k plusClient)
  {
    zza(plusClient.a(this, zzaZn));
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }
}
