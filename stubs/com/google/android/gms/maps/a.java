// Stand-in for Google Maps' CameraUpdate (the type the app uses without naming it): a target point,
// or bounds with padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class a {
    final LatLng target;
    final LatLngBounds bounds;
    final int padding;

    a(LatLng target, LatLngBounds bounds, int padding) {
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }
}
