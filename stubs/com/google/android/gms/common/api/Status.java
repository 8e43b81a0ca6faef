// Stand-in for the Play Services type com.google.android.gms.common.api.Status (the status result of an API call; codes of 0 and below mean success).
package com.google.android.gms.common.api;

public final class Status implements ab {
	public static final Status a = new Status(0);

	private final int zzakr;

	public Status(int statusCode) {
		zzakr = statusCode;
	}

	/** Whether the call succeeded. */
	public boolean d() {
		return zzakr <= 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + zzakr + "}";
	}
}
