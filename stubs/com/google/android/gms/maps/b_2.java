// Stand-in for Google Maps' CameraUpdateFactory (obfuscated name b_2).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b_2 {
    /** newLatLng: centre on a point. */
    public static a a(LatLng latLng) {
        return new a(latLng, null, 0);
    }

    /** newLatLngBounds: fit the bounds with a padding in pixels. */
    public static a a(LatLngBounds bounds, int padding) {
        return new a(null, bounds, padding);
    }
}
