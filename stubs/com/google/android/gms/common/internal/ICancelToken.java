// Stand-in for the Play Services type com.google.android.gms.common.internal.ICancelToken (ICancelToken, the handle a service gives back for a running request).
package com.google.android.gms.common.internal;

public interface ICancelToken {
}
