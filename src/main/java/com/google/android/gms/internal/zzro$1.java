/*
 * Request built by loadVisible(client, pageSize, visibility). It passes itself, the page size and
 * the visibility to k.a, then hands whatever k.a returns to another zza overload on this object.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzro$1 extends zzro.zza
{
  final zzro zzaZv;
  final int zzaZu;
  final String zzaZn;

  zzro$1(zzro outer, n client, int pageSize, String visibility)
  {
    super(client);
    this.zzaZv = outer;
    this.zzaZu = pageSize;
    this.zzaZn = visibility;
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }

  protected void zza(k plusClient)
  {
    zza(plusClient.a(this, this.zzaZu, this.zzaZn));
  }
}
