// Stand-in for the Play Services type com.google.android.gms.common.internal.safeparcel.c (SafeParcelWriter: each field is a header int (size << 16 | id, or 0xffff << 16 | id followed by the size) and its data).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class c {
	private static final int OBJECT_HEADER = 20293;

	private static void zzb(Parcel parcel, int id, int size) {
		if (size >= 0xffff) {
			parcel.writeInt(0xffff0000 | id);
			parcel.writeInt(size);
		} else {
			parcel.writeInt(size << 16 | id);
		}
	}

	/** Writes a header whose size is filled in later; returns where the data starts. */
	private static int zzH(Parcel parcel, int id) {
		parcel.writeInt(0xffff0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/** Begins an object; returns the position to hand to {@link #a(Parcel, int)}. */
	public static int a(Parcel parcel) {
		return zzH(parcel, OBJECT_HEADER);
	}

	/** Ends the object or field begun at start by writing its size. */
	public static void a(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	public static void a(Parcel parcel, int id, int value) {
		zzb(parcel, id, 4);
		parcel.writeInt(value);
	}

	public static void a(Parcel parcel, int id, String value, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				zzb(parcel, id, 0);
			}
			return;
		}
		int start = zzH(parcel, id);
		parcel.writeString(value);
		a(parcel, start);
	}

	public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				zzb(parcel, id, 0);
			}
			return;
		}
		int start = zzH(parcel, id);
		value.writeToParcel(parcel, flags);
		a(parcel, start);
	}
}
