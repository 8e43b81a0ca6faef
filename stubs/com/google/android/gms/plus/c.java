// Stand-in for the Play Services type com.google.android.gms.plus.c (the result of a moments load).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.ab;

public interface c extends ab {
	void release();
}
