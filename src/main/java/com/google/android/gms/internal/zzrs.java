package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each method is one binder transaction. The proxy and the stub must agree on codes and argument
 * order.
 */
public interface zzrs extends IInterface
{
    public abstract void zza(zzrr callback)
        throws RemoteException;

    public abstract void zza(zzrr callback, byte payload[])
        throws RemoteException;

    public abstract void zza(zzrr callback, String target, int types[], int option, String extra)
        throws RemoteException;
}
