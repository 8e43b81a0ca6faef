/*
 * When a() is called, marks the MapWin ready first, then zooms it to the orders.
 */
package ru.nordavan.taxi.activities;

final class MapReadyCallback implements com.google.android.gms.maps.g
{

    MapReadyCallback(MapWin win) {
        this.win=win;
    }

    @Override
    public final void a()
    {
        win.setReady();
        win.zoomToOrders();
    }

    final MapWin win;
}
