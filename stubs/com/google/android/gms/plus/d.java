// Stand-in for the Play Services type com.google.android.gms.plus.d (People API).
package com.google.android.gms.plus;

public interface d {
}
