/*
 * Declares an adapter that exposes a View and is handed a Context, a request, two parameter
 * Bundles, a size and a listener.
 */
package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface d extends b_2 {
    View d();

    public void a(Context context, e adMobRequest, Bundle serverParameters,
        com.google.android.gms.ads.f adSize, a_2 listener, Bundle deviceParameters);
}
