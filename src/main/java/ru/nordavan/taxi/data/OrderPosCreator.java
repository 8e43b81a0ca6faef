/*
 * Parcelable creator that rebuilds an OrderPos through its Parcel constructor and allocates typed
 * OrderPos arrays.
 */
package ru.nordavan.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderPosCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new OrderPos(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new OrderPos[size];
	}
}
