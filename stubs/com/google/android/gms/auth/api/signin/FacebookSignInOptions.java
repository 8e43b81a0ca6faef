// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.FacebookSignInOptions (the permissions a Facebook sign-in asks for).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public class FacebookSignInOptions implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return new FacebookSignInOptions(parcel.createStringArrayList());
		}

		@Override
		public Object[] newArray(int size) {
			return new FacebookSignInOptions[size];
		}
	};

	private final ArrayList zzXd;

	public FacebookSignInOptions(Collection permissions) {
		zzXd = new ArrayList(permissions);
	}

	public ArrayList b() {
		return new ArrayList(zzXd);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeStringList(zzXd);
	}
}
