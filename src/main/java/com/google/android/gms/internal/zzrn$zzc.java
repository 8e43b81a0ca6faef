package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.i;

/**
 * Same contract as zzrn$zzb. It is a separate type so write and remove keep distinct bases.
 */
abstract class zzrn$zzc extends i
{
  zzrn$zzc(n client)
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
