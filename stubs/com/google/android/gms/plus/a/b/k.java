// Stand-in for the Play Services type com.google.android.gms.plus.a.b.k (person buffer).
package com.google.android.gms.plus.a.b;

public class k {
}
