/*
 * Fallback result that zzrn.zza.zzbb builds from a Status. getStatus reports that status, while
 * getMomentBuffer, getNextPageToken and getUpdated return null and release does nothing, so
 * callers must null-check the data.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.c;

class zzrn$zza$1
  implements c
{
  final zzrn.zza zzaZt;
  final Status zzYl;

  zzrn$zza$1(zzrn.zza outer, Status status)
  {
    this.zzaZt = outer;
    this.zzYl = status;
  }

  public com.google.android.gms.plus.a.a.c getMomentBuffer()
  {
    return null;
  }

  public String getNextPageToken()
  {
    return null;
  }

  @Override
  public Status getStatus()
  {
    return this.zzYl;
  }

  public String getUpdated()
  {
    return null;
  }

  @Override
  public void release()
  {
  }
}
