// Stand-in for the Play Services type com.google.android.gms.safetynet.h (SafetyNetApi).
package com.google.android.gms.safetynet;

public interface h {
}
