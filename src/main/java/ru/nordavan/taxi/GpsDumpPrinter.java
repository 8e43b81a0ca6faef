/*
 * Sends each line that Location.dump produces in onLocationChanged to TaxiController.writeLog
 * under the dump.gps.taxi.log name.
 */
package ru.nordavan.taxi;

import android.util.Printer;

final class GpsDumpPrinter implements Printer {
    final LocationTracker tracker;

    GpsDumpPrinter(LocationTracker locationTracker) {
        this.tracker = locationTracker;
    }

    @Override
    public final void println(String str) {
        TaxiController.writeLog(str, "dump.gps.taxi.log");
    }
}
