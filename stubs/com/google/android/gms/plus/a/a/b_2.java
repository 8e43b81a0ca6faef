// Stand-in for the Play Services type com.google.android.gms.plus.a.a.b_2 (moment).
package com.google.android.gms.plus.a.a;

public class b_2 {
}
