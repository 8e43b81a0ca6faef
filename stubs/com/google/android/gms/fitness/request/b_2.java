// Stand-in for the Play Services type com.google.android.gms.fitness.request.b_2 (OnDataPointListener).
package com.google.android.gms.fitness.request;

public interface b_2 {
}
