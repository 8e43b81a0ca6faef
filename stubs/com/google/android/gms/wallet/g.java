// Stand-in for the Play Services type com.google.android.gms.wallet.g (base of wallet API calls; each runs on the wallet service client and answers with a Status).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.n;
import com.google.android.gms.internal.zzlx$zza;
import com.google.android.gms.internal.zzsu;

public abstract class g extends zzlx$zza {
	public static final i zzUI = new i();

	public g(n client) {
		super(zzUI, client);
	}

	protected abstract void zza(zzsu walletService);

	@Override
	protected final void zza(h client) {
		zza((zzsu) client);
	}

	@Override
	protected ab zzc(Status status) {
		return status;
	}
}
