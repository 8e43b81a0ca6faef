package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.EmailSignInOptions;
import com.google.android.gms.auth.api.signin.FacebookSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class r implements Parcelable.Creator {

    static void a(SignInConfiguration signinconfiguration, Parcel parcel, int i) {
        int start = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, signinconfiguration.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, signinconfiguration.a(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, signinconfiguration.b(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, signinconfiguration.c(), i, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 5, signinconfiguration.d(), i, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 6, signinconfiguration.e(), i, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 7, signinconfiguration.f(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String s2 = null;
        int j = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
        String s = null;
        String s1 = null;
        EmailSignInOptions emailsigninoptions = null;
        GoogleSignInOptions googlesigninoptions = null;
        FacebookSignInOptions facebooksigninoptions = null;
        int i = 0;
        while (parcel.dataPosition() < j)  {
            int k = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xffff & k) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, k);
                    break;

                case 2:
                    s1 = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, k);
                    break;

                case 3:
                    s = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, k);
                    break;

                case 4:
                    emailsigninoptions = (EmailSignInOptions) com.google.android.gms.common.internal.safeparcel.a_2.a(
                        parcel, k, EmailSignInOptions.CREATOR);
                    break;

                case 5:
                    googlesigninoptions = (GoogleSignInOptions) com.google.android.gms.common.internal.safeparcel.a_2.a(
                        parcel, k, GoogleSignInOptions.CREATOR);
                    break;

                case 6:
                    facebooksigninoptions = (FacebookSignInOptions) com.google.android.gms.common.internal.safeparcel.a_2.a(
                        parcel, k, FacebookSignInOptions.CREATOR);
                    break;

                case 7:
                    s2 = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, k);
                    break;

                default:
                    com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, k);
                    break;
            }
        }
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.b_2(
                (new StringBuilder("Overread allowed size end=")).append(j).toString(), parcel);
        } else {
            return new SignInConfiguration(i, s1, s, emailsigninoptions, googlesigninoptions, facebooksigninoptions, s2);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
