// Stand-in for the Play Services type com.google.android.gms.internal.zzlf (FacebookSignInHandler).
package com.google.android.gms.internal;

import android.app.Activity;

import java.util.List;

public class zzlf implements zzld {
	private final Activity zzXU;
	private final List zzXV;

	public zzlf(Activity activity, List permissions) {
		zzXU = activity;
		zzXV = permissions;
	}
}
