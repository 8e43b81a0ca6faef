/*
 * Fallback result that zzro.zza.zzbb builds from a Status. getStatus returns that status,
 * getNextPageToken and getPersonBuffer return null, and release does nothing, so a failed load
 * yields no person data.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.a.b.k;
import com.google.android.gms.plus.e;

class zzro$zza$1
  implements e
{
  final zzro.zza zzaZy;
  final Status zzYl;

  zzro$zza$1(zzro.zza outer, Status status)
  {
    zzaZy = outer;
    zzYl = status;
  }

  public String getNextPageToken()
  {
    return null;
  }

  public k getPersonBuffer()
  {
    return null;
  }

  @Override
  public Status getStatus()
  {
    return zzYl;
  }

  @Override
  public void release()
  {
  }
}
