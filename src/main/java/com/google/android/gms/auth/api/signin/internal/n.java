/*
 * Reads and writes IdpTokenType in the safeparcel layout. a() writes field 1 as the int c and
 * field 2 as the string from a(), inside a header opened by c.a(parcel) and closed with its
 * returned start; createFromParcel reads fields back by id until the recorded end.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class n implements Parcelable.Creator {

    static void a(IdpTokenType idptokentype, Parcel parcel) {
        int i = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, idptokentype.c);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, idptokentype.a(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, i);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int j = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
        int i = 0;
        String s = null;
        // Fields may come in any order; an id absent from the parcel leaves its default of 0 or
        // null, and unknown ids are skipped by a_2.b.
        while (parcel.dataPosition() < j)  {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xffff & header) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
                    break;

                case 2:
                    s = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, header);
                    break;

                default:
                    com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
                    break;
            }
        }
        // The loop exits only once the position reaches j, so a position past j means a read
        // overran the allowed size, and b_2 is thrown instead of returning an object.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.b_2(
                (new StringBuilder("Overread allowed size end=")).append(j).toString(), parcel);
        } else {
            return new IdpTokenType(i, s);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdpTokenType[i];
    }
}
