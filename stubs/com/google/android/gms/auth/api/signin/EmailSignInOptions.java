// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.EmailSignInOptions.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailSignInOptions implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return new EmailSignInOptions();
		}

		@Override
		public Object[] newArray(int size) {
			return new EmailSignInOptions[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing here, unlike Play Services, which parcels its fields.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
