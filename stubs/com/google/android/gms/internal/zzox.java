// Stand-in for the Play Services type com.google.android.gms.internal.zzox (the fitness service client).
package com.google.android.gms.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;

public class zzox implements h {
	public static final i zzUI = new i();

	private final zzpi zzayn;

	public zzox(zzpi service) {
		zzayn = service;
	}

	/** The connected fitness service. */
	public IInterface zzqs() {
		return zzayn;
	}
}
