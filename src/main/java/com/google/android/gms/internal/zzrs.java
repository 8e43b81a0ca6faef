/*
 * Binder interface with three operations, each taking a zzrr callback, plus its stub. zzdQ turns
 * an IBinder into a zzrs: it uses the local object when the binder is in the same process and
 * implements zzrs, and otherwise wraps it in the zzrs$zza$zza proxy. onTransact is the receiving
 * side. It checks the descriptor, reads the arguments in exactly the order the proxy wrote them,
 * calls the matching zza and writes an empty no-exception reply.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface zzrs extends IInterface
{
    public abstract void zza(zzrr callback)
        throws RemoteException;

    public abstract void zza(zzrr callback, byte payload[])
        throws RemoteException;

    public abstract void zza(zzrr callback, String target, int types[], int option, String extra)
        throws RemoteException;

    public static abstract class zza extends Binder
        implements zzrs
    {

        public static zzrs zzdQ(IBinder binder)
        {
            zzrs service;
            // A null binder yields null rather than a proxy, so callers must handle a missing
            // service.
            if (binder == null)
            {
                service = null;
            } else
            {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.safetynet.internal.ISafetyNetService");
                // The instanceof check covers a local object registered under this descriptor that
                // is not a zzrs; such an object is proxied instead of cast.
                if (localInterface == null || !(localInterface instanceof zzrs))
                    service = new zzrs$zza$zza(binder);
                else
                    service = (zzrs)localInterface;
            }
            return service;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            boolean handled;
            switch (code)
            {
            case 1:
                // enforceInterface throws SecurityException if the caller wrote a different
                // descriptor, so the arguments are never read for a mismatched interface.
                data.enforceInterface("com.google.android.gms.safetynet.internal.ISafetyNetService");
                zza(zzrr$zza.zzdP(data.readStrongBinder()), data.createByteArray());
                reply.writeNoException();
                handled = true;
                break;
            case 2:
                data.enforceInterface("com.google.android.gms.safetynet.internal.ISafetyNetService");
                zza(zzrr$zza.zzdP(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                break;
            case 3:
                data.enforceInterface("com.google.android.gms.safetynet.internal.ISafetyNetService");
                // Java evaluates these reads left to right, which matches the proxy's writeString,
                // writeIntArray, writeInt, writeString order.
                zza(zzrr$zza.zzdP(data.readStrongBinder()), data.readString(), data.createIntArray(),
                        data.readInt(), data.readString());
                reply.writeNoException();
                handled = true;
                break;
            // INTERFACE_TRANSACTION is Binder's standard interface-query code. Returning the descriptor lets
            // callers check the interface.
            case INTERFACE_TRANSACTION:
                // interface descriptor query
                reply.writeString("com.google.android.gms.safetynet.internal.ISafetyNetService");
                handled = true;
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
            return handled;
        }
    }
}
