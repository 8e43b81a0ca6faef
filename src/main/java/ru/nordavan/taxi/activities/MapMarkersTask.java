/*
 * Carries a map extent and marker list to a MapWin; when run, it fits the map to them only while
 * the window's isReady() returns false, and otherwise does nothing.
 */
package ru.nordavan.taxi.activities;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.LinkedList;

import ru.nordavan.taxi.data.SafeRunnable;

final class MapMarkersTask extends SafeRunnable
{

    MapMarkersTask(MapWin win, LatLngBounds extent, LinkedList markers) {
        this.win=win;
        this.extent=extent;
        this.markers=markers;
    }

    @Override
    public final void runUnsafe()
    {
        if (!win.isReady())
            win.fitBounds(extent, markers);
    }

    private final LatLngBounds extent;
    private final LinkedList markers;
    final MapWin win;
}
