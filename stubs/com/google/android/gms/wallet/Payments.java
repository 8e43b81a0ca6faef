// Stand-in for the Play Services type com.google.android.gms.wallet.Payments.
package com.google.android.gms.wallet;

public interface Payments {
}
