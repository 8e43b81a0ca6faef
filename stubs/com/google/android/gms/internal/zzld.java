// Stand-in for the Play Services type com.google.android.gms.internal.zzld (IdpSignInHandler).
package com.google.android.gms.internal;

import android.content.Intent;

public interface zzld {
	/** Where a provider sign-in reports its outcome. */
	interface zza {
		void zza(Exception exception);

		void zzk(Intent intent);

		void zzmV();
	}
}
