/*
 * Holds the result of getSatelliteInfo: how many satellites the cached GPS status lists and how
 * many of them were used in the fix.
 */
package ru.nordavan.taxi;

public final class GpsSatelliteInfo {
    final LocationTracker tracker;
    public int satelliteCount;
    public int usedInFixCount;

    public GpsSatelliteInfo(LocationTracker locationTracker, int satelliteCount, int usedInFixCount) {
        this.tracker = locationTracker;
        this.satelliteCount = satelliteCount;
        this.usedInFixCount = usedInFixCount;
    }
}
