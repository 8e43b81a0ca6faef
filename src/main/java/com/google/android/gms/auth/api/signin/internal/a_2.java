/*
 * Relays the three outcomes of an identity-provider sign-in, delivered through zzld.zza, to the
 * SignInHubActivity it was built with. An exception or a null result Intent is logged under
 * "AuthSignInClient" and passed to access$2900, a non-null Intent goes to access$3000, and zzmV
 * cancels and closes the activity.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.internal.zzld;

final class a_2 implements zzld.zza {

    final SignInHubActivity a;

    a_2(SignInHubActivity signinhubactivity) {
        a = signinhubactivity;
    }

    @Override
    public final void zza(Exception exception) {
        String suffix = "";
        if (exception != null && exception.getMessage() != null) {
            // A message "timeout" gives the log line "Idp signin failed! timeout"; with no
            // exception or no message only the fixed text is logged.
            suffix = (new StringBuilder()).append(" ").append(exception.getMessage()).toString();
        }
        Log.w("AuthSignInClient", (new StringBuilder("Idp signin failed!")).append(suffix).toString());
        SignInHubActivity.access$2900(a);
    }

    @Override
    public final void zzk(Intent intent) {
        if (intent != null) {
            SignInHubActivity.access$3000(a, intent);
            return;
        } else {
            Log.w("AuthSignInClient", "Idp signin failed!");
            SignInHubActivity.access$2900(a);
            return;
        }
    }

    @Override
    public final void zzmV() {
        a.setResult(Activity.RESULT_CANCELED);
        a.finish();
    }
}
