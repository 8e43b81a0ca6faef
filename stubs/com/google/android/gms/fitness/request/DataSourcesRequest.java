// Stand-in for the Play Services type com.google.android.gms.fitness.request.DataSourcesRequest (a data sources lookup).
package com.google.android.gms.fitness.request;

import com.google.android.gms.internal.zzpb$zza;

public class DataSourcesRequest {
	/** Where the service sends its reply. */
	public final zzpb$zza callback;

	/** A copy of the request (it may be null) that replies to the callback. */
	public DataSourcesRequest(DataSourcesRequest request, zzpb$zza callback) {
		// The request is ignored; the real class copies its fields.
		this.callback = callback;
	}
}
