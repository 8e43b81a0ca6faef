/*
 * Request built by zzrn.remove. It passes only the stored momentId to k.a, without passing this
 * request, and then sets its own result to Status.a at once rather than waiting for a reply.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

class zzrn$4 extends zzrn.zzb
{
  final zzrn zzaZm;
  final String zzaZs;

  zzrn$4(zzrn outer, n client, String momentId)
  {
    super(client);
    this.zzaZm = outer;
    this.zzaZs = momentId;
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }

  protected void zza(k plusClient)
  {
    // The next line's result does not depend on what k.a does, though it is never reached if k.a
    // throws.
    plusClient.a(this.zzaZs);
    // the cast selects the inherited result setter, not the local zzb(Status)
    zzb((ab)Status.a);
  }
}
