package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.a.a.b_2;
import com.google.android.gms.plus.internal.k;

/**
 * This extends zzrn.zzc, so its failure result is a bare Status rather than a moment result.
 */
class zzrn$3 extends zzrn.zzc
{
  final zzrn zzaZm;
  final b_2 zzaZr;

  zzrn$3(zzrn outer, n client, b_2 moment)
  {
    super(client);
    this.zzaZm = outer;
    this.zzaZr = moment;
  }

  @Override
  protected void zza(h client)
  {
    zza((k)client);
  }

  /**
   * The moment is passed as given, with no check here. A null moment reaches k unchanged.
   */
  protected void zza(k plusClient)
  {
    plusClient.a(this, this.zzaZr);
  }
}
