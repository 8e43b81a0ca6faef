// Stand-in for the Play Services type com.google.android.gms.fitness.request.SensorRegistrationRequest.
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;

import com.google.android.gms.fitness.data.l;
import com.google.android.gms.internal.zzpp$zza;

/**
 * Not Parcelable here, unlike the Play Services request.
 */
public class SensorRegistrationRequest {
	public final c request;
	public final l listener;
	public final PendingIntent intent;
	public final zzpp$zza callback;

	public SensorRegistrationRequest(c request, l listener, PendingIntent intent, zzpp$zza callback) {
		this.request = request;
		this.listener = listener;
		this.intent = intent;
		this.callback = callback;
	}
}
