package ru.nordavan.taxi.support;

import android.app.Activity;
import android.location.LocationManager;

import ru.nordavan.taxi.activities.WinManager;

/**
 * Warns the driver when the GPS provider is switched off; warns again only after it was back on.
 */
public final class GpsChecker {

    /**
     * Static, so the warned state is shared by every activity in the process.
     */
    private static boolean warned = false;

    public static void checkGpsEnabled(Activity activity) {
        if (activity == null)
            return;
        LocationManager lm = (LocationManager) activity.getSystemService("location");
        // A missing LocationManager counts as GPS enabled and re-arms the warning.
        if (lm == null || lm.isProviderEnabled("gps")) {
            warned = false;
        } else if (!warned) {
            warned = true;
            WinManager.showMessage("GPS отключен! Включите GPS!", -1, (byte) 1);
        }
    }
}
