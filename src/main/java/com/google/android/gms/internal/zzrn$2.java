/*
 * Request built by zzrn's six-argument load. The constructor stores each argument in a final
 * field, and zza(k) forwards them to k.a, with this request first, in the order they were
 * received.
 */
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzrn$2 extends zzrn.zza
{
  final zzrn zzaZm;
  final String zzaZq;
  final int zzaDL;
  final String zzaZp;
  final Uri zzaZo;
  final String zzaZn;

  zzrn$2(zzrn outer, n client, int pageSize, String type, Uri targetUrl, String targetId, String extra)
  {
    super(client);
    this.zzaZm = outer;
    this.zzaDL = pageSize;
    this.zzaZn = type;
    this.zzaZo = targetUrl;
    this.zzaZp = targetId;
    this.zzaZq = extra;
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }

  protected void zza(k plusClient)
  {
    // The argument order must match k.a's parameter list: type, targetId and extra are all
    // Strings, so a swap would still compile.
    plusClient.a(this, this.zzaDL, this.zzaZn, this.zzaZo, this.zzaZp, this.zzaZq);
  }
}
