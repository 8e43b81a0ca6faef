/*
 * Empty implementation of a_2 that adds no members of its own.
 */
package com.google.android.gms.internal;

import com.google.android.gms.wallet.firstparty.a_2;

public class zzsw implements a_2 {}
