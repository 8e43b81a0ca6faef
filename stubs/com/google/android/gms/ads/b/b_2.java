// Stand-in for the Play Services type com.google.android.gms.ads.b.b_2 (MediationAdapter).
package com.google.android.gms.ads.b;

public interface b_2 {
}
