// Stand-in for the Play Services type com.google.android.gms.safetynet.SafeBrowsingData.
package com.google.android.gms.safetynet;

public class SafeBrowsingData {
}
