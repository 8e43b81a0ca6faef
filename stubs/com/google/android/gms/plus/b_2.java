// Stand-in for the Play Services type com.google.android.gms.plus.b_2 (Moments API).
package com.google.android.gms.plus;

public interface b_2 {
}
