package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.i;

/**
 * Base for calls whose result is the Status itself. zzc returns the given status without wrapping
 * it.
 */
abstract class zzrn$zzb extends i
{
  zzrn$zzb(n client)
  {
    super(client);
  }

  public Status zzb(Status status)
  {
    return status;
  }

  @Override
  public ab zzc(Status status)
  {
    return zzb(status);
  }
}
