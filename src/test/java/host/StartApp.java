package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start (README): ParkingsWin launched through the manifest's launcher intent,
 * against the dispatch stand-in, for start.seconds (default 60) of real time, with a GPS fix every
 * 5 s; prints what each window shows. Once logged in, the driver taps "Стоянки" on the news page. Not part of the normal test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class StartApp {
    @Test
    public void run() throws Exception {
        // Call id and password come from the start.callId and start.password properties,
        // defaulting to 101 and 1234.
        AppHost host = AppHost.start(Integer.getInteger("start.callId", 101), System.getProperty("start.password", "1234"));
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 60);
        boolean stands = false;
        // Each pass sends one position and runs 5000 ms, so 60 s gives about 12 positions; the
        // stands tap is retried each pass until click reports success.
        while (System.currentTimeMillis() < end) {
            host.gps(61.6688, 50.8364);
            host.run(5000);
            // the driver's tap from the news page to the stands, once logged in
            if (!stands && host.server.log.contains("15 3 -1") && host.top() != null
                    && host.top().getClass().getSimpleName().equals("WebBrowserWin"))
                stands = host.click("Стоянки");
        }
        System.out.println("dispatch stand-in saw: " + host.server.log);
        host.stop();
    }
}
