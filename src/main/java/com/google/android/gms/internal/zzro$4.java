/*
 * Request built by zzro.load(client, personIds). It keeps a reference to the caller's Collection,
 * not a copy, so changes made to it before the request runs are seen by k.a.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

import java.util.Collection;

class zzro$4 extends zzro.zza
{
  final zzro zzaZv;
  final Collection zzaZw;

  zzro$4(zzro outer, n client, Collection personIds)
  {
    super(client);
    zzaZv = outer;
    zzaZw = personIds;
  }

  protected void zza(k plusClient)
  {
    plusClient.a(this, zzaZw);
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }
}
