// Stand-in for the Play Services type com.google.android.gms.internal.zzrr (ISafetyNetCallbacks).
package com.google.android.gms.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.SafeBrowsingData;

/**
 * No RemoteException declared, unlike the AIDL interface.
 */
public interface zzrr extends IInterface {
	void zza(Status status, AttestationData data);

	void zza(Status status, SafeBrowsingData data);

	void zzeU(String str);
}
