/*
 * Loader callbacks that close SignInHubActivity once its loader completes. onCreateLoader ignores
 * the id and Bundle and builds a c from the activity and n.zzoE(); onLoadFinished ignores the
 * loaded object, sets the activity's result from its g and h_2 fields, then finishes it.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

final class b_2 implements LoaderManager.LoaderCallbacks {

    final SignInHubActivity a;

    private b_2(SignInHubActivity signinhubactivity) {
        a = signinhubactivity;
    }

    b_2(SignInHubActivity signinhubactivity, byte b) {
        this(signinhubactivity);
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new c(a, com.google.android.gms.common.api.n.zzoE());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        a.setResult(a.g, a.h_2);
        a.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
