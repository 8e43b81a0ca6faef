/*
 * Implements Payments by queuing work on the client. Each method hands the client's zza an
 * anonymous subclass of g. That subclass's zza(zzsu) forwards the method's arguments to one zzsu
 * call and then passes Status.a to zzb. The arguments are captured as finals, so the service call
 * sees the values given at request time whenever the client runs it.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.NotifyTransactionStatusRequest;
import com.google.android.gms.wallet.Payments;
import com.google.android.gms.wallet.g;

public class zzst implements Payments {
    public void changeMaskedWallet(n googleApiClient, final String googleTransactionId, final String merchantTransactionId, final int requestCode) {
        googleApiClient.zza(new g(googleApiClient) {
            // The zzsu call comes before zzb, so if it throws, zzb is never reached and no status
            // is passed from here.
            protected void zza(zzsu walletService) {
                walletService.zzf(googleTransactionId, merchantTransactionId, requestCode);
                zzb(Status.a);
            }
        });
    }

    public void checkForPreAuthorization(n googleApiClient, final int requestCode) {
        googleApiClient.zza(new g(googleApiClient) {
            protected void zza(zzsu walletService) {
                walletService.zzkV(requestCode);
                zzb(Status.a);
            }
        });
    }

    public void isNewUser(n googleApiClient, final int requestCode) {
        googleApiClient.zza(new g(googleApiClient) {
            protected void zza(zzsu walletService) {
                walletService.zzkW(requestCode);
                zzb(Status.a);
            }
        });
    }

    public void loadFullWallet(n googleApiClient, final FullWalletRequest request, final int requestCode) {
        googleApiClient.zza(new g(googleApiClient) {
            protected void zza(zzsu walletService) {
                // This overload of zzsu.zza is chosen at compile time by the FullWalletRequest
                // type; loadMaskedWallet reaches a different zza through MaskedWalletRequest.
                walletService.zza(request, requestCode);
                zzb(Status.a);
            }
        });
    }

    public void loadMaskedWallet(n googleApiClient, final MaskedWalletRequest request, final int requestCode) {
        googleApiClient.zza(new g(googleApiClient) {
            protected void zza(zzsu walletService) {
                walletService.zza(request, requestCode);
                zzb(Status.a);
            }
        });
    }

    /**
     * Unlike the other methods, this one takes no requestCode and forwards only the request.
     */
    public void notifyTransactionStatus(n googleApiClient, final NotifyTransactionStatusRequest request) {
        googleApiClient.zza(new g(googleApiClient) {
            protected void zza(zzsu walletService) {
                walletService.zza(request);
                zzb(Status.a);
            }
        });
    }
}
