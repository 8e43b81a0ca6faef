// Stand-in for the Play Services type com.google.android.gms.fitness.result.DataSourcesResult (the data sources found, with the call's status).
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ab;

import java.util.Collections;
import java.util.List;

public class DataSourcesResult implements ab {
	private final List zzayt;
	private final Status zzUX;

	public DataSourcesResult(List dataSources, Status status) {
		zzayt = Collections.unmodifiableList(dataSources);
		zzUX = status;
	}

	/** A result with no data sources. */
	public static DataSourcesResult a(Status status) {
		return new DataSourcesResult(Collections.emptyList(), status);
	}

	public List getDataSources() {
		return zzayt;
	}

	@Override
	public Status getStatus() {
		return zzUX;
	}
}
