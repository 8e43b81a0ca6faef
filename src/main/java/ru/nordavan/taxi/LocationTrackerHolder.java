/*
 * Builds the single LocationTracker when this class is first loaded.
 */
package ru.nordavan.taxi;

final class LocationTrackerHolder {
    public static final LocationTracker instance = new LocationTracker((byte) 0);
}
