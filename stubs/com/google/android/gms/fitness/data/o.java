// Stand-in for the Play Services type com.google.android.gms.fitness.data.o (the registration of one data point listener).
package com.google.android.gms.fitness.data;

import com.google.android.gms.fitness.request.b_2;

public class o implements l {
	private final b_2 zzaxS;

	o(b_2 listener) {
		zzaxS = listener;
	}
}
