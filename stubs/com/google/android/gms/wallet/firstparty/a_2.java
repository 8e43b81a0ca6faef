// Stand-in for the Play Services type com.google.android.gms.wallet.firstparty.a_2 (a wallet API interface).
package com.google.android.gms.wallet.firstparty;

public interface a_2 {
}
