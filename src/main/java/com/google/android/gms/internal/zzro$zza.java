package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.e;
import com.google.android.gms.plus.i;

/**
 * Base for the people-loading calls. On failure it produces an e that carries only the Status.
 */
abstract class zzro$zza extends i
{

  zzro$zza(n client)
  {
    super(client);
  }

  public e zzbc(Status status)
  {
    return new zzro$zza$1(this, status);
  }

  @Override
  public ab zzc(Status status)
  {
    return zzbc(status);
  }
}
