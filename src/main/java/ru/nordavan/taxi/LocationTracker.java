/*
 * Listens for GPS status and location updates through one shared LocationTracker. Status changes
 * refresh a cached GpsStatus, which getSatelliteInfo reads to count satellites. Each fix can be
 * logged, is turned into a GpsEvent, and is posted to MainService as a LocationUpdateTask. When a
 * fix reports zero bearing or zero speed, the values are derived from the last fix accurate enough
 * to serve as a reference. Enabling or disabling the GPS provider is reported to the service and
 * shown as a message.
 */
package ru.nordavan.taxi;

import app.util.GpsEvent;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Locale;

import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.services.DeviceEvent;
import ru.nordavan.taxi.services.MainService;

public final class LocationTracker implements GpsStatus.Listener, LocationListener {
    /**
     * When true, each fix goes to three logs: its toString, its full dump, and one formatted line.
     */
    public static boolean logLocations = false;
    /**
     * The last fix whose accuracy was within AppConfig.stopThreshold, used to fill in a zero
     * bearing or speed.
     */
    private Location lastAccurateLocation = null;
    private LocationManager locationManager = null;
    private GpsStatus gpsStatus = null;

    private LocationTracker() {
        // If no LocationManager can be obtained, the status listener is never registered and the
        // satellite counts stay at zero.
        if (findLocationManager() != null) {
            findLocationManager().addGpsStatusListener(this);
        }
    }

    // Lets LocationTrackerHolder create the singleton.
    LocationTracker(byte unused) {
        this();
    }

    public static LocationTracker getInstance() {
        return LocationTrackerHolder.instance;
    }

    /**
     * Swallows any failure of the lookup and returns null. The field stays null in that case, so a
     * later call tries the lookup again.
     */
    private LocationManager findLocationManager() {
        try {
            return requireLocationManager();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Caches the manager from the current window's context. Synchronized so concurrent callers
     * share one lookup.
     */
    private synchronized LocationManager requireLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) WinManager.getCurrent().getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    private synchronized GpsStatus getCachedGpsStatus() {
        return gpsStatus;
    }

    public final GpsSatelliteInfo getSatelliteInfo() {
        int usedCount = 0;
        GpsStatus cachedGpsStatus = getCachedGpsStatus();
        if (cachedGpsStatus != null) {
            int satelliteCount = 0;
            for (GpsSatellite next : cachedGpsStatus.getSatellites()) {
                satelliteCount++;
                // Counts every listed satellite, and only those flagged usedInFix toward
                // usedCount.
                usedCount = next.usedInFix() ? usedCount + 1 : usedCount;
            }
            return new GpsSatelliteInfo(this, satelliteCount, usedCount);
        }
        return new GpsSatelliteInfo(this, 0, 0);
    }

    @Override
    public final synchronized void onGpsStatusChanged(int i) {
        if (findLocationManager() != null) {
            // Passing the previous status lets the platform refill that object instead of
            // allocating a new one.
            gpsStatus = findLocationManager().getGpsStatus(gpsStatus);
        }
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        if (logLocations) {
            GpsDumpPrinter dumpPrinter = new GpsDumpPrinter(this);
            TaxiController.writeLog(location == null ? "null" : location.toString(), "string.gps.taxi.log");
            if (location != null) {
                location.dump(dumpPrinter, "gps");
                // Speed is converted from m/s to km/h, so 10 m/s is logged as 36. Time is
                // converted from ms to whole seconds, and bearing is truncated to a short.
                TaxiController.writeLog(String.format(Locale.getDefault(), "%3d, %.5f, %.5f, %2d, %d, %.2f", (short) location.getBearing(), location.getLongitude(), location.getLatitude(), (short) (location.getSpeed() * 3.6d), (int) (location.getTime() / 1000), location.getAccuracy()), "gpsposition.gps.taxi.log");
            }
        }
        GpsEvent gpsEvent = null;
        if (location != null) {
            float bearing = location.getBearing();
            if (bearing == 0.0f) {
                // With no reference fix yet, a zero bearing stays 0.
                bearing = this.lastAccurateLocation == null ? 0.0f : this.lastAccurateLocation.bearingTo(location);
            }
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            float speed = location.getSpeed() * 3.6f;
            if (speed == 0.0f) {
                // No reported speed: derive it from the last accurate fix.
                if (this.lastAccurateLocation != null) {
                    float distanceTo = location.distanceTo(this.lastAccurateLocation);
                    long time = location.getTime() - this.lastAccurateLocation.getTime();
                    // For example, 50 m covered in 5000 ms gives 50 / 5 = 10 m/s, which is 36
                    // km/h. A zero time gap reuses the reference fix's own speed so the division
                    // is avoided.
                    speed = time == 0 ? this.lastAccurateLocation.getSpeed() * 3.6f : (distanceTo / (time / 1000.0f)) * 3.6f;
                }
            }
            int timeSeconds = (int) (location.getTime() / 1000);
            float accuracy = location.getAccuracy();
            gpsEvent = new GpsEvent(bearing, longitude, latitude, speed, timeSeconds, accuracy);
            // Only fixes this accurate replace the reference, so imprecise fixes never feed later
            // bearing and speed estimates.
            if (accuracy <= AppConfig.stopThreshold) {
                this.lastAccurateLocation = location;
            }
        }
        // Posted even for a null location, in which case the event is null too.
        MainService.execute(new LocationUpdateTask(this, location, gpsEvent));
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public final void onProviderEnabled(String str) {
        // Other providers are ignored, as is a null name.
        if (str != null && str.equals(LocationManager.GPS_PROVIDER)) {
            TaxiController.service.onDeviceStateChanged(DeviceEvent.GPS, true);
            TaxiController.showMessage("GPS ENABLED");
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
        if (str != null && str.equals(LocationManager.GPS_PROVIDER)) {
            TaxiController.service.onDeviceStateChanged(DeviceEvent.GPS, false);
            TaxiController.showMessage("GPS DISABLED");
        }
    }
}
