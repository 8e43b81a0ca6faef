/*
 * Request built by zzro.load(client, fields...). It keeps the varargs array by reference and
 * passes it, with itself, to k.a; a call with no fields gives an empty array.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzro$5 extends zzro.zza
{
  final String zzaZx[];
  final zzro zzaZv;

  zzro$5(zzro outer, n client, String fields[])
  {
    super(client);
    zzaZv = outer;
    zzaZx = fields;
  }

  protected void zza(k plusClient)
  {
    plusClient.a(this, zzaZx);
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }
}
