// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.internal.SignInHubActivity (the sign-in activity; it keeps its result until its loader is done).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class SignInHubActivity extends FragmentActivity {
	int g;
	Intent h_2;

	/** The provider sign-in failed. */
	public static void access$2900(SignInHubActivity activity) {
		activity.zza(RESULT_CANCELED, null);
	}

	/** The provider sign-in gave this result. */
	public static void access$3000(SignInHubActivity activity, Intent data) {
		activity.zza(RESULT_OK, data);
	}

	private void zza(int resultCode, Intent data) {
		g = resultCode;
		h_2 = data;
		getSupportLoaderManager().initLoader(0, null, new b_2(this, (byte) 0));
	}
}
