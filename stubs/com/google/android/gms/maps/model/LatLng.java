// Stand-in for Google Maps' LatLng (obfuscated build names): a point, b = latitude, c = longitude.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double b;
    public final double c;

    /**
     * Stored as given; Google Maps clamps latitude and wraps longitude.
     */
    public LatLng(double lat, double lng) {
        b = lat;
        c = lng;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + b + "," + c + ")";
    }
}
