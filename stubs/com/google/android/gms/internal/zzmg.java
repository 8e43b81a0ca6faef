// Stand-in for the Play Services type com.google.android.gms.internal.zzmg (GoogleApiClientImpl: queues calls until connected, then runs them on its service client).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.w;

import java.util.LinkedList;
import java.util.Queue;

public class zzmg extends n {
	private final h zzagr;
	private final Queue zzagv = new LinkedList();
	private boolean zzagx;

	public zzmg(h client) {
		zzagr = client;
	}

	@Override
	public w zza(zzlx$zza call) {
		if (zzagx) {
			call.zzb(zzagr);
		} else {
			zzagv.add(call);
		}
		return call;
	}

	@Override
	public w zzb(zzlx$zza call) {
		if (!zzagx) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		call.zzb(zzagr);
		return call;
	}

	@Override
	public h zza(i key) {
		return zzagx ? zzagr : null;
	}

	/** Connects and runs the queued calls in order. */
	void resume() {
		zzagx = true;
		while (!zzagv.isEmpty()) {
			((zzlx$zza) zzagv.poll()).zzb(zzagr);
		}
	}
}
