// Stand-in for the Play Services type com.google.android.gms.plus.f (Plus: finds the plus client of an API client).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.k;

public final class f {
	public static final com.google.android.gms.common.api.i zzUI = new com.google.android.gms.common.api.i();

	/** The connected plus client, or null; with required set, a missing client is an error. */
	public static k a(n client, boolean required) {
		k plusClient = (k) client.zza(zzUI);
		if (plusClient == null && required) {
			throw new IllegalStateException("GoogleApiClient has no connected Plus client.");
		}
		return plusClient;
	}
}
