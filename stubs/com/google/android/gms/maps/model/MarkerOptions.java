// Stand-in for Google Maps' MarkerOptions (obfuscated build names): a(LatLng) = position, a(String) = title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions a(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions a(String text) {
        title = text;
        return this;
    }
}
