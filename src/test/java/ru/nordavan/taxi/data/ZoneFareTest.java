package ru.nordavan.taxi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import host.AppHost;
import host.HostDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.meter.Taxometer;

/** The zone-route fare (tariff type 7) from the meter window on the stand-in's zones, with routes from the server and the SQLite cache. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class ZoneFareTest {
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    private long routesFromServer() {
        // Counts exact "http term_route" lines, one for each route the server was asked for.
        return host.server.log.stream().filter("http term_route"::equals).count();
    }

    @Test
    @Config(instrumentedPackages = "fresh.zoneToZoneFareWithStopOver")
    public void zoneToZoneFareWithStopOver() throws Exception {
        host = AppHost.start(101, "1234");
        // Waits up to 30 s for login, the zones and the day window.
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && AppConfig.getZones() != null
                && TariffRecord.dayStart != null, 30000));
        // the stand-in's zones: city zone 1 holds the fare's home point, zone 2 lies north of it
        host.gps(43.7950, 131.9500);
        // The same fix is given again after 1.1 s, and the zone must then come out as "1".
        host.run(1100);
        host.gps(43.7950, 131.9500);
        assertTrue(host.waitFor(() -> TaxiController.getPolygon() != null && "1".equals(TaxiController.getPolygon().getName()), 5000));

        host.top().startActivity(new Intent(host.top(), TaxometrWin.class));
        assertTrue(host.waitFor(() -> host.top() instanceof TaxometrWin, 5000));
        assertTrue(host.click("Поехали"));
        // Picking item 2 of the start dialog must send the server a line starting with "19 ".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(host.waitFor(() -> host.server.log.stream().anyMatch(l -> l.startsWith("19 ")), 10000));
        Taxometer meter = TaxometrWin.getMeter();
        FareCalculator fare = (FareCalculator) meter.calculator.findStep(FareCalculator.class);
        // Before any movement the fare is 0 р.
        assertTrue(host.waitFor(() -> fare.result != null && fare.result.startsWith("0 р."), 10000));

        // to zone 2 (a jump the meter does not count as distance), where the stop-over is marked
        host.gps(43.8050, 131.9500);
        // Each fix is held for 1.5 s of run time.
        host.run(1500);
        host.gps(43.8050, 131.9500);
        host.run(1500);
        assertTrue(host.click("заезд"));
        // fare.result serves as the failure message, so a wrong fare text shows in the report.
        assertTrue(fare.result, host.waitFor(() -> fare.result.startsWith("150 р. / 10 р.") && fare.result.endsWith("| c1,c0,c1"), 10000));
        assertEquals(2, fare.getPointCount());
        assertEquals(1, meter.getWaitCount());
        // the next tick carries the fare into the meter
        assertTrue(host.waitFor(() -> meter.getMoney() >= 160, 3000));
        // the leg from start to stop-over is asked for twice: once from the server, then from the cache
        assertEquals(1, routesFromServer());
        // Two more seconds of ticks ask for the leg again. The count staying at 1 shows the cache
        // answered.
        host.run(2000);
        assertEquals(1, routesFromServer());
    }
}
