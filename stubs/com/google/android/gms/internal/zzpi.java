// Stand-in for the Play Services type com.google.android.gms.internal.zzpi (the fitness sensors service binder interface).
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.SensorRegistrationRequest;
import com.google.android.gms.fitness.request.SensorUnregistrationRequest;

public interface zzpi extends IInterface {
	void zza(DataSourcesRequest request) throws RemoteException;

	void zza(SensorRegistrationRequest request) throws RemoteException;

	void zza(SensorUnregistrationRequest request) throws RemoteException;
}
