/*
 * Logs in through AppHost and checks what the app built from the server's tariff data. The checks
 * cover the tariff lookup list, the day and night window with the rates a RideSession takes from
 * it, and the tariff groups from a pushed type-23 packet. They also cover which zone polygon holds
 * a GPS fix. This state is static and filled by the app's own threads, so each check first polls
 * with waitFor until it appears.
 */
package ru.nordavan.taxi.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.AppHost;
import host.HostDevice;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.RideSession;
import ru.nordavan.taxi.data.TariffInfo;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.data.TimeOfDay;

/** Tariff catalogues (packets 36 and 23), the day/night window and the zone of a GPS point. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class TariffCatalogueTest {
    // Two rectangles that share the 61.66 edge: Центр spans 61.66–61.68 and 12 spans 61.63–61.66
    // on the first coordinate, both 50.80–50.86 on the second.
    private static final String ZONES = "{\"taxometer_zones\":["
            + "{\"name\":\"Центр\",\"type\":\"город\",\"points\":[[61.66,50.80],[61.66,50.86],[61.68,50.86],[61.68,50.80]]},"
            + "{\"name\":\"12\",\"type\":\"пригород\",\"points\":[[61.63,50.80],[61.63,50.86],[61.66,50.86],[61.66,50.80]]}]}";
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    // Returns false while no polygon has been matched yet, so waitFor keeps polling instead of
    // failing on null.
    private boolean inZone(String name) {
        return TaxiController.getPolygon() != null && name.equals(TaxiController.getPolygon().getName());
    }

    @Test
    @Config(instrumentedPackages = "fresh.cataloguesDayNightWindowAndZones")
    public void cataloguesDayNightWindowAndZones() throws Exception {
        host = AppHost.start(101, "1234");
        // Login, the three tariffs, the night window and the zones arrive separately, so all four
        // are awaited together for up to 30 s.
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && TariffLookup.tariffList.size() == 3
                && TariffRecord.dayEnd != null && AppConfig.getZones() != null, 30000));
        TariffRecord city = TariffLookup.findTariff(1);
        assertEquals("Город", city.name);
        assertEquals(7, TariffLookup.findTariff(3).type);

        // DAYSTARTTIME 6:00 and NIGHTSTARTTIME 22:00 pick the day or the night rates
        assertEquals(6, TariffRecord.dayStart.hours);
        assertEquals(22, TariffRecord.dayEnd.hours);
        // The expected rates depend on the wall-clock time, so the test decides day or night with
        // the same isWithin check and asserts the matching set.
        boolean day = TimeOfDay.now().isWithin(TariffRecord.dayStart, TariffRecord.dayEnd);
        RideSession ride = new RideSession(city);
        assertEquals(day ? 20 : 25, ride.getKmRate());
        assertEquals(day ? 100 : 120, ride.getBoardingPrice());
        assertEquals(day ? "Город дневной" : "Город ночной", ride.getDisplayName());
        // a window that ends where it starts covers the whole day
        assertTrue(new TimeOfDay(3, 0).isWithin(TariffRecord.dayStart, TariffRecord.dayStart));

        // Pushes a type-23 tariff packet to driver 101, then waits up to 10 s for group 1 to be
        // registered.
        host.server.sendTariffs23(101);
        assertTrue(host.waitFor(() -> TariffGroup.tariffGroups.containsKey((short) 1), 10000));
        TariffInfo info = (TariffInfo) ((TariffGroup) TariffGroup.tariffGroups.get((short) 1)).tariffs.get(0);
        assertEquals("Город", info.name);
        assertEquals(22, info.nightStart.hours);

        // Replaces the loaded zones with the two rectangles above for the current city.
        AppConfig.loadZonePolygons((JSONObject) JSONValue.parse(ZONES), AppConfig.getCityId());
        // 61.665 lies inside Центр and 61.645 inside 12; each fix should move the controller's
        // polygon to that zone.
        host.gps(61.6650, 50.8300);
        assertTrue(host.waitFor(() -> inZone("Центр"), 5000));
        host.gps(61.6450, 50.8300);
        assertTrue(host.waitFor(() -> inZone("12"), 5000));
    }
}
