// Stand-in for the Play Services type com.google.android.gms.internal.zzsu (the wallet service client).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.NotifyTransactionStatusRequest;

public interface zzsu extends h {
	void zzf(String googleTransactionId, String merchantTransactionId, int requestCode);

	void zzkV(int requestCode);

	void zzkW(int requestCode);

	void zza(FullWalletRequest request, int requestCode);

	void zza(MaskedWalletRequest request, int requestCode);

	void zza(NotifyTransactionStatusRequest request);
}
