/*
 * Client-side proxy that turns each zzrs call into a Binder transaction on the wrapped IBinder.
 * Each method obtains a request Parcel and a reply Parcel, then writes the interface descriptor,
 * the callback's binder (null for a null callback) and its arguments. It then calls transact with
 * a fixed code and rethrows any exception the remote side recorded, through readException. Both
 * parcels are recycled in finally, even when transact or readException throws.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class zzrs$zza$zza
    implements zzrs
{
    /**
     * asBinder returns this same remote binder rather than a local Binder.
     */
    private IBinder zzoo;

    zzrs$zza$zza(IBinder binder)
    {
        zzoo = binder;
    }

    @Override
    public IBinder asBinder()
    {
        return zzoo;
    }

    @Override
    public void zza(zzrr callback)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetService");
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 2 takes only the callback. The numbers 1, 2 and 3 must match the cases in
            // zzrs.zza.onTransact.
            zzoo.transact(2, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void zza(zzrr callback, byte payload[])
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetService");
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // The byte array goes after the callback binder, matching the createByteArray read in
            // case 1 of onTransact.
            data.writeByteArray(payload);
            // Flag 0 makes this a two-way call, so it blocks until the remote side writes the
            // reply.
            zzoo.transact(1, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void zza(zzrr callback, String target, int types[], int option, String extra)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.google.android.gms.safetynet.internal.ISafetyNetService");
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            data.writeString(target);
            data.writeIntArray(types);
            data.writeInt(option);
            data.writeString(extra);
            zzoo.transact(3, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
