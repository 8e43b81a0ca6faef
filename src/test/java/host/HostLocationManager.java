package host;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's location manager as the app (targetSdk 22) has it: GpsStatus listeners are
 * accepted, which Robolectric refuses on sdk 35 whatever the app targets.
 */
@Implements(LocationManager.class)
public class HostLocationManager extends ShadowLocationManager {
    /**
     * Listeners are only kept, never called, so the app receives no GpsStatus events.
     */
    private final Set<GpsStatus.Listener> statusListeners = new HashSet<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        // Registration always succeeds; adding the same listener twice keeps one entry.
        statusListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.remove(listener);
    }
}
