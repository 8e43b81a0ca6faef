// Stand-in for the Play Services type com.google.android.gms.ads.b.a_2 (MediationBannerListener).
package com.google.android.gms.ads.b;

public interface a_2 {
}
