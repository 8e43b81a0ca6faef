// Stand-in for the Play Services type com.google.android.gms.wallet.wobs.k (a wallet objects API interface).
package com.google.android.gms.wallet.wobs;

public interface k {
}
