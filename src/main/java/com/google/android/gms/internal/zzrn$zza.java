package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.c;
import com.google.android.gms.plus.i;

/**
 * Base for the moment-loading calls. zzc wraps a failure Status in a c whose data getters are all
 * empty.
 */
abstract class zzrn$zza extends i
{
  zzrn$zza(n client)
  {
    super(client);
  }

  public c zzbb(Status status)
  {
    return new zzrn$zza$1(this, status);
  }

  @Override
  public ab zzc(Status status)
  {
    return zzbb(status);
  }
}
