/*
 * Declares a Binder interface of six calls, each taking a g callback first, together with
 * GoogleSignInOptions or a SignInConfiguration; the third a() overload also passes a SignInAccount
 * and a string. Each can throw RemoteException, since a call across processes may fail.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;

public interface j extends IInterface {

    public abstract void a(g callbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException;

    public abstract void a(g callbacks, SignInConfiguration signInConfiguration) throws RemoteException;

    public abstract void a(g callbacks, SignInConfiguration signInConfiguration, SignInAccount signInAccount, String s) throws RemoteException;

    public abstract void b(g callbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException;

    public abstract void b(g callbacks, SignInConfiguration signInConfiguration) throws RemoteException;

    public abstract void c(g callbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException;
}
