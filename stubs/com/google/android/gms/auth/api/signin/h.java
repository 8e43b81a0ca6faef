// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.h (IdpProvider).
package com.google.android.gms.auth.api.signin;

public enum h {
	GOOGLE, FACEBOOK
}
