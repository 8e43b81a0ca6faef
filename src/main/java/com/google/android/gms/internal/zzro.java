/*
 * Implements d. getCurrentPerson reads from f.a(client, true).b(), while each other method wraps
 * its arguments in a zzro request subclass, hands it to client.zza and returns the resulting w.
 * Their shared base zza supplies the failure result through zzc, which delegates to zzbb, so each
 * load reports errors the same way.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.w;
import com.google.android.gms.plus.a.b.a_2;
import com.google.android.gms.plus.d;
import com.google.android.gms.plus.e;
import com.google.android.gms.plus.f;
import com.google.android.gms.plus.i;

import java.util.Collection;

public final class zzro
  implements d
{
  public final a_2 getCurrentPerson(n client)
  {
    // Unlike the loads, this builds no request and returns directly what f.a(client, true).b()
    // gives.
    return f.a(client, true).b();
  }

  /**
   * All people loads go through client.zza, with a zza subclass that turns a failure into an
   * empty e.
   */
  public final w load(n client, Collection personIds)
  {
    return client.zza(new zzro$4(this, client, personIds));
  }

  public final w load(n client, String... fields)
  {
    return client.zza(new zzro$5(this, client, fields));
  }

  public final w loadConnected(n client)
  {
    return client.zza(new zzro$3(this, client));
  }

  public final w loadVisible(n client, int pageSize, String visibility)
  {
    return client.zza(new zzro$1(this, client, pageSize, visibility));
  }

  public final w loadVisible(n client, String visibility)
  {
    return client.zza(new zzro$2(this, client, visibility));
  }

  abstract static class zza extends i
  {

    zza(n client)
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
}
