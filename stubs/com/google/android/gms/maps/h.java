// Stand-in for Google Maps' UiSettings (the type the app uses without naming it). The app calls two
// no-argument toggles once at set-up; the stand-in only records that they were made.
package com.google.android.gms.maps;

public final class h {
    public boolean first;
    public boolean second;

    public void a() {
        first = true;
    }

    public void b() {
        second = true;
    }
}
