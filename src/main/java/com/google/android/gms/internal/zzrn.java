/*
 * Implements b_2. Each public method wraps its arguments in a request subclass and hands it to the
 * client, then returns whatever w the client gives back. Both loads go through client.zza, and
 * write and remove go through client.zzb. The nested zza, zzb and zzc bases each define
 * zzc(Status), which builds the result used when a request fails. zza wraps the status in an
 * object with null data, while zzb and zzc return the status itself.
 */
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.w;
import com.google.android.gms.plus.b_2;
import com.google.android.gms.plus.c;
import com.google.android.gms.plus.i;

public final class zzrn
  implements b_2
{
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

  abstract static class zza extends i
  {
    zza(n client)
    {
      super(client);
    }

    /**
     * zzc delegates to this method, so overriding zzbb in a subclass changes the failure result.
     */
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

  abstract static class zzb extends i
  {
    zzb(n client)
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

  /**
   * Same contract as zzb. It is a separate type so write and remove keep distinct bases.
   */
  abstract static class zzc extends i
  {
    zzc(n client)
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
}
