// Stand-in for the Play Services type com.google.android.gms.common.internal.safeparcel.a_2 (SafeParcelReader, the reading side of safeparcel.c).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
	private static final int OBJECT_HEADER = 20293;

	private static int zza(Parcel parcel, int header) {
		return (header & 0xffff0000) != 0xffff0000 ? header >> 16 & 0xffff : parcel.readInt();
	}

	/** Reads the object header; returns the position where the object ends. */
	public static int a(Parcel parcel) {
		int header = parcel.readInt();
		int size = zza(parcel, header);
		int start = parcel.dataPosition();
		if ((header & 0xffff) != OBJECT_HEADER) {
			throw new b_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
		}
		int end = start + size;
		if (end < start || end > parcel.dataSize()) {
			throw new b_2("Size read is invalid start=" + start + " end=" + end, parcel);
		}
		return end;
	}

	public static int g(Parcel parcel, int header) {
		int size = zza(parcel, header);
		if (size != 4) {
			throw new b_2("Expected size 4 got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
		}
		return parcel.readInt();
	}

	public static String p(Parcel parcel, int header) {
		int size = zza(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		String value = parcel.readString();
		parcel.setDataPosition(start + size);
		return value;
	}

	/** Skips the field. */
	public static void b(Parcel parcel, int header) {
		int size = zza(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static Parcelable a(Parcel parcel, int header, Parcelable.Creator creator) {
		int size = zza(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		Parcelable value = (Parcelable) creator.createFromParcel(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}
}
