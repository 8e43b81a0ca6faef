// Stand-in for the Play Services type com.google.android.gms.wallet.NotifyTransactionStatusRequest.
package com.google.android.gms.wallet;

public class NotifyTransactionStatusRequest {
}
