// Stand-in for the Play Services type com.google.android.gms.plus.e (the result of a people load).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.ab;

public interface e extends ab {
	void release();
}
