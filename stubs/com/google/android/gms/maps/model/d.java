// Stand-in for Google Maps' Marker (obfuscated name d): a() = the marker's title.
package com.google.android.gms.maps.model;

public final class d {
    private final LatLng position;
    private final String title;

    public d(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public String a() {
        return title;
    }

    public LatLng b() {
        return position;
    }
}
