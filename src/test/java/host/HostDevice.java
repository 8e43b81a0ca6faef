package host;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** The device as the app (targetSdk 22) finds it, where Robolectric's defaults differ. */
public final class HostDevice {
    /** GpsStatus listeners are accepted (Robolectric refuses them on sdk 35 whatever the app targets). */
    @Implements(LocationManager.class)
    public static class Location extends ShadowLocationManager {
        private final Set<GpsStatus.Listener> statusListeners = new HashSet<>();

        @Implementation
        @Override
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            statusListeners.add(listener);
            return true;
        }

        @Implementation
        @Override
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            statusListeners.remove(listener);
        }
    }

    /**
     * SystemClock.sleep sleeps in real time instead of moving the clock on at once; AppHost moves
     * the clock with real time.
     */
    @Implements(SystemClock.class)
    public static class Clock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
