/*
 * Empty implementation of h with no fields or methods of its own.
 */
package com.google.android.gms.internal;

import com.google.android.gms.safetynet.h;

public class zzrv
    implements h
{
}
