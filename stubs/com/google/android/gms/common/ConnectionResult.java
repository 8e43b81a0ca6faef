// Stand-in for the Play Services type com.google.android.gms.common.ConnectionResult (a connection failure result).
package com.google.android.gms.common;

public final class ConnectionResult {
}
