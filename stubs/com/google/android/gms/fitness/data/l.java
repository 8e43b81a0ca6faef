// Stand-in for the Play Services type com.google.android.gms.fitness.data.l (a sensor event listener handle sent to the service).
package com.google.android.gms.fitness.data;

public interface l {
}
