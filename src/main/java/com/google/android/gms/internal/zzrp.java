/*
 * Subclass of zzrr$zza whose three overridden methods each throw UnsupportedOperationException.
 * Any of these calls made on an instance that does not override that method fails at run time.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.SafeBrowsingData;

public class zzrp extends zzrr$zza
{
  @Override
  public void zza(Status status, AttestationData data)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void zza(Status status, SafeBrowsingData data)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void zzeU(String str)
  {
    throw new UnsupportedOperationException();
  }
}
