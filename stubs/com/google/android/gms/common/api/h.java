// Stand-in for the Play Services type com.google.android.gms.common.api.h (Api.Client: a connected service client that API calls run on).
package com.google.android.gms.common.api;

public interface h {
}
