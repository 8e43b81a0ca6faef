package host;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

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

    /** The camera hands the picture over later, on the main thread (Robolectric's does it at once). */
    @Implements(android.hardware.Camera.class)
    public static class Camera extends ShadowCamera {
        /**
         * The picture callbacks run only when the main looper is stepped, not inside takePicture,
         * so the app sees them arrive later.
         */
        @Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                android.hardware.Camera.PictureCallback jpeg) {
            // The lambda keeps super, so the deferred call runs ShadowCamera's takePicture and not
            // this override again.
            new Handler(Looper.getMainLooper()).post(() -> super.takePicture(shutter, raw, jpeg));
        }
    }
}
