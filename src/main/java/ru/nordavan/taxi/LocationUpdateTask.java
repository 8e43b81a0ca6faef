/*
 * Carries a fix and its GpsEvent to MainService. runUnsafe stores the location as
 * TaxiController.lastLocation, then passes the event, which is null when the location was null, to
 * TaxiController.onGpsEvent.
 */
package ru.nordavan.taxi;

import app.util.GpsEvent;

import android.location.Location;

import ru.nordavan.taxi.data.SafeRunnable;

final class LocationUpdateTask extends SafeRunnable {
    final LocationTracker tracker;
    private final Location location;
    private final GpsEvent gpsEvent;

    LocationUpdateTask(LocationTracker locationTracker, Location location, GpsEvent gpsEvent) {
        this.tracker = locationTracker;
        this.location = location;
        this.gpsEvent = gpsEvent;
    }

    @Override
    public final void runUnsafe() {
        TaxiController.lastLocation = this.location;
        TaxiController.onGpsEvent(this.gpsEvent);
    }
}
