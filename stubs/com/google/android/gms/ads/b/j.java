// Stand-in for the Play Services type com.google.android.gms.ads.b.j (NativeAdMapper).
package com.google.android.gms.ads.b;

public abstract class j {
}
