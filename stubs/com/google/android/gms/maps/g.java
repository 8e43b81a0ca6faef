// Stand-in for Google Maps' GoogleMap.OnMapLoadedCallback (obfuscated name g).
package com.google.android.gms.maps;

public interface g {
    void a();
}
