// Stand-in for the Play Services type com.google.android.gms.safetynet.AttestationData.
package com.google.android.gms.safetynet;

public class AttestationData {
}
