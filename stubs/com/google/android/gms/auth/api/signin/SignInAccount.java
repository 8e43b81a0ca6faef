// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.SignInAccount.
package com.google.android.gms.auth.api.signin;

public class SignInAccount {
}
