// Stand-in for the Play Services type com.google.android.gms.common.api.a_2 (Api: one API a client may use).
package com.google.android.gms.common.api;

public final class a_2 {
}
