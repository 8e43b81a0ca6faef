// Stand-in for the Play Services type com.google.android.gms.wallet.FullWalletRequest.
package com.google.android.gms.wallet;

public class FullWalletRequest {
}
