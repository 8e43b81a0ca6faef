// Stand-in for the Play Services type com.google.android.gms.wallet.MaskedWalletRequest.
package com.google.android.gms.wallet;

public class MaskedWalletRequest {
}
