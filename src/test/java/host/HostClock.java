package host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The device's clock for runs against the stand-in: SystemClock.sleep sleeps in real time instead
 * of moving the clock on at once (the app's Control, Receiver and NewOrderService threads sleep in
 * loops); AppHost moves the clock on with real time.
 */
@Implements(SystemClock.class)
public class HostClock extends ShadowPausedSystemClock {
    /**
     * Replaces the shadow's sleep, which moves the paused clock on at once, so the app's looping
     * threads are paced by real time.
     */
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so a thread being stopped still sees it after sleep
            // returns early.
            Thread.currentThread().interrupt();
        }
    }
}
