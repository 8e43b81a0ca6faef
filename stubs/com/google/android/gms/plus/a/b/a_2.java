// Stand-in for the Play Services type com.google.android.gms.plus.a.b.a_2 (person).
package com.google.android.gms.plus.a.b;

public class a_2 {
}
