// Stand-in for the Play Services type com.google.android.gms.fitness.f (SensorsApi).
package com.google.android.gms.fitness;

public interface f {
}
