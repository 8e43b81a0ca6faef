// Stand-in for the Play Services type com.google.android.gms.ads.f (AdSize).
package com.google.android.gms.ads;

public class f {
}
