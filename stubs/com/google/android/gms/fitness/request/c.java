// Stand-in for the Play Services type com.google.android.gms.fitness.request.c (SensorRequest).
package com.google.android.gms.fitness.request;

public class c {
}
