// Stand-in for the Play Services type com.google.android.gms.common.api.Scope (an OAuth scope).
package com.google.android.gms.common.api;

public final class Scope {
	private final String zzakj;

	public Scope(String scopeUri) {
		zzakj = scopeUri;
	}

	public String a() {
		return zzakj;
	}
}
