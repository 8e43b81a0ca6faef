// Stand-in for the Play Services type com.google.android.gms.common.api.i (Api.ClientKey: names the service client a call runs on).
package com.google.android.gms.common.api;

public final class i {
}
