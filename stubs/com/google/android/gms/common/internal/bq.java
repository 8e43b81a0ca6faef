// Stand-in for the Play Services type com.google.android.gms.common.internal.bq (Preconditions).
package com.google.android.gms.common.internal;

public final class bq {
	public static Object a(Object reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
		return reference;
	}
}
