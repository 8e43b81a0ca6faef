// Stand-in for Google Maps' LatLngBounds (obfuscated build names): b = south-west, c = north-east.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng b;
    public final LatLng c;

    /**
     * No check here; Google Maps throws when south exceeds north.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        b = southwest;
        c = northeast;
    }

    @Override
    public String toString() {
        return "bounds: " + b + " - " + c;
    }
}
