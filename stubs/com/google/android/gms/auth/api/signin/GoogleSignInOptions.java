// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.GoogleSignInOptions (the scopes a Google sign-in asks for).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GoogleSignInOptions implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel parcel) {
			ArrayList scopes = new ArrayList();
			for (Iterator it = parcel.createStringArrayList().iterator(); it.hasNext();) {
				scopes.add(new Scope((String) it.next()));
			}
			return new GoogleSignInOptions(scopes);
		}

		@Override
		public Object[] newArray(int size) {
			return new GoogleSignInOptions[size];
		}
	};

	private final ArrayList zzXi;

	public GoogleSignInOptions(Collection scopes) {
		zzXi = new ArrayList(scopes);
	}

	public ArrayList a() {
		return new ArrayList(zzXi);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only scope strings are written here; Play Services also parcels account and flags.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		ArrayList uris = new ArrayList();
		for (Iterator it = zzXi.iterator(); it.hasNext();) {
			uris.add(((Scope) it.next()).a());
		}
		parcel.writeStringList(uris);
	}
}
