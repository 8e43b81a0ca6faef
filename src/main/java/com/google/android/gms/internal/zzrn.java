package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.w;
import com.google.android.gms.plus.b_2;

public final class zzrn
  implements b_2
{
  /**
   * Both load overloads go through client.zza, while remove and write use client.zzb. New calls
   * should follow the same split.
   */
  public final w load(n client)
  {
    return client.zza(new zzrn$1(this, client));
  }

  public final w load(n client, int pageSize, String type, Uri targetUrl, String targetId, String extra)
  {
    return client.zza(new zzrn$2(this, client, pageSize, type, targetUrl, targetId, extra));
  }

  public final w remove(n client, String momentId)
  {
    return client.zzb(new zzrn$4(this, client, momentId));
  }

  public final w write(n client, com.google.android.gms.plus.a.a.b_2 moment)
  {
    return client.zzb(new zzrn$3(this, client, moment));
  }
}
