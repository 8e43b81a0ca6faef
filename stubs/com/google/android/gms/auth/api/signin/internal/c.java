// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.internal.c (the loader that lets the API clients finish before the sign-in activity ends).
package com.google.android.gms.auth.api.signin.internal;

import android.support.v4.content.Loader;

import java.util.Set;

public class c extends Loader {
	private final Set zzXB;

	public c(SignInHubActivity activity, Set clients) {
		super(activity);
		zzXB = clients;
	}

	/** These clients hold no work to wait for, so the load is done at once. */
	@Override
	protected void onStartLoading() {
		deliverResult(zzXB);
	}
}
