/*
 * Connection-state contract with three lifecycle calls, two methods that take and return a
 * zzlx$zza, and callbacks for connected, suspended and a ConnectionResult for an api.
 */
package com.google.android.gms.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2;

public interface zzmh {
	void begin();

	void connect();

	void disconnect();

	zzlx$zza zza(zzlx$zza apiMethodImpl);

	zzlx$zza zzb(zzlx$zza apiMethodImpl);

	/**
	 * The ConnectionResult arrives with the api it concerns and an integer priority.
	 */
	void zza(ConnectionResult connectionResult, a_2 api, int priority);

	void onConnected(Bundle bundle);

	void onConnectionSuspended(int cause);
}
