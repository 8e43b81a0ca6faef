// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.internal.IdpTokenType (a provider token type; parcelled by n).
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdpTokenType implements Parcelable {
	public static final Parcelable.Creator CREATOR = new n();

	final int c;
	private final String zzYo;

	public IdpTokenType(int versionCode, String tokenType) {
		c = versionCode;
		zzYo = tokenType;
	}

	public String a() {
		return zzYo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		n.a(this, parcel);
	}
}
