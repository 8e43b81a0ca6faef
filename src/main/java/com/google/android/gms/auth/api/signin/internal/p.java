/*
 * Declares a final class implementing the sign-in j interface, with no members of its own.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class p implements com.google.android.gms.auth.api.signin.j {}
