// Stand-in for the Play Services type com.google.android.gms.safetynet.a_2 (SafetyNet).
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.i;

public final class a_2 {
	public static final i a = new i();
}
