/*
 * Declares a Binder interface whose six methods each deliver a Status, alone or with a
 * GoogleSignInAccount, a SignInAccount, or two strings and a long. Every method can throw
 * RemoteException, since a call across processes may fail.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Status;

public interface g extends IInterface {

    public abstract void a(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;

    public abstract void a(Status status) throws RemoteException;

    public abstract void a(Status status, SignInAccount signInAccount) throws RemoteException;

    public abstract void b(Status status) throws RemoteException;

    public abstract void c(Status status) throws RemoteException;

    public abstract void a(Status status, String accessToken, String idToken, long expiresIn) throws RemoteException;
}
