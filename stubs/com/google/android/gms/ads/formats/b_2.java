// Stand-in for the Play Services type com.google.android.gms.ads.formats.b_2 (NativeAd.Image).
package com.google.android.gms.ads.formats;

public abstract class b_2 {
}
