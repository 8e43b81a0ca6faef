/*
 * Empty implementation of k that adds no members of its own.
 */
package com.google.android.gms.internal;

import com.google.android.gms.wallet.wobs.k;

public class zzsx implements k {}
