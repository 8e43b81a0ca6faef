// Stand-in for the Play Services type com.google.android.gms.internal.zzmk (GooglePlayServicesUpdatedReceiver.Callback: told when Play Services has been updated).
package com.google.android.gms.internal;

public abstract class zzmk {
	public abstract void zzpv();
}
