// Stand-in for Google Maps' GoogleMap.OnMarkerClickListener (obfuscated name f).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

public interface f {
    /**
     * Returns void here, while Google Maps' onMarkerClick returns a boolean.
     */
    void a(d marker);
}
