// Stand-in for the Play Services type com.google.android.gms.plus.a.a.c (moment buffer).
package com.google.android.gms.plus.a.a;

public class c {
}
