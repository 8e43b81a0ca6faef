// Stand-in for the Play Services type com.google.android.gms.auth.api.signin.b_2 (a sign-in API interface).
package com.google.android.gms.auth.api.signin;

public interface b_2 {
}
