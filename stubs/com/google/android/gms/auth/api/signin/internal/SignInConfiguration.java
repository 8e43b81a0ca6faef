// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.internal.SignInConfiguration (what a sign-in is set up with; parcelled by r).
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.EmailSignInOptions;
import com.google.android.gms.auth.api.signin.FacebookSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInConfiguration implements Parcelable {
	public static final Parcelable.Creator CREATOR = new r();

	final int a;
	private final String zzXL;
	private final String zzXM;
	private final EmailSignInOptions zzXN;
	private final GoogleSignInOptions zzXO;
	private final FacebookSignInOptions zzXP;
	private final String zzXQ;

	public SignInConfiguration(int versionCode, String consumerPackageName, String serverClientId,
			EmailSignInOptions emailOptions, GoogleSignInOptions googleOptions,
			FacebookSignInOptions facebookOptions, String apiKey) {
		a = versionCode;
		zzXL = consumerPackageName;
		zzXM = serverClientId;
		zzXN = emailOptions;
		zzXO = googleOptions;
		zzXP = facebookOptions;
		zzXQ = apiKey;
	}

	public String a() {
		return zzXL;
	}

	public String b() {
		return zzXM;
	}

	public EmailSignInOptions c() {
		return zzXN;
	}

	public GoogleSignInOptions d() {
		return zzXO;
	}

	public FacebookSignInOptions e() {
		return zzXP;
	}

	public String f() {
		return zzXQ;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		r.a(this, parcel, flags);
	}
}
