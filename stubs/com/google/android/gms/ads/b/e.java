// Stand-in for the Play Services type com.google.android.gms.ads.b.e (MediationAdRequest).
package com.google.android.gms.ads.b;

public class e {
}
