package host;

import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.annotation.Implements;

/** The device as the app (targetSdk 22) finds it, where Robolectric's defaults differ. */
public final class HostDevice {
    /** GpsStatus listeners are accepted (HostLocationManager). */
    @Implements(LocationManager.class)
    public static class Location extends HostLocationManager {
    }

    /** SystemClock.sleep sleeps in real time (HostClock). */
    @Implements(SystemClock.class)
    public static class Clock extends HostClock {
    }
}
