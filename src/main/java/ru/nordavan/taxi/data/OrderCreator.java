/*
 * Parcelable creator that rebuilds an Order through its Parcel constructor and allocates typed
 * Order arrays.
 */
package ru.nordavan.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new Order[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Order(parcel);
	}
}
