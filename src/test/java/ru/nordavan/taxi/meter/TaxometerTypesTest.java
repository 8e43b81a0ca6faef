/*
 * Builds meters directly with Taxometer.create from a hand-made TariffRecord and feeds them GPS
 * fixes. The shadowed system clock is moved for each fix, so elapsed time is exact. Every test
 * logs in first and replaces the zones with a single Центр zone that carries its own rates; all
 * fixes lie inside it. started() waits until the meter's worker has set the start value before any
 * fix is fed, so each money check begins from a known amount. The tests cover distance pricing,
 * waiting charges, idle steps and a time charge.
 */
package ru.nordavan.taxi.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.GpsEvent;

import host.AppHost;
import host.HostDevice;

import java.time.Duration;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.d.tariff.IdleTariff;
import ru.nordavan.taxi.d.tariff.TimeChargeTariff;
import ru.nordavan.taxi.data.TariffRecord;

/** The meter over GPS fixes for the tariff types Taxometer.create builds, with waiting charges. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class TaxometerTypesTest {
    // A single zone spanning 61.66–61.68 by 50.80–50.86. Its cost_up 40 and cost_km 12 come back
    // as 4000 and 1200 hundredths in stepChainsPriceTheDistance.
    private static final String ZONES = "{\"taxometer_zones\":[{\"name\":\"Центр\",\"type\":\"город\",\"cost_up\":40,"
            + "\"cost_km\":12,\"cost_min\":90,\"points\":[[61.66,50.80],[61.66,50.86],[61.68,50.86],[61.68,50.80]]}]}";
    private AppHost host;

    @Before
    public void login() throws Exception {
        host = AppHost.start(101, "1234");
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && AppConfig.getZones() != null, 30000));
        AppConfig.loadZonePolygons((JSONObject) JSONValue.parse(ZONES), AppConfig.getCityId());
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    // Amounts are in hundredths. The day and night values are set equal, so no result depends on
    // the time of day the test runs.
    private static TariffRecord tariff(int type) {
        TariffRecord r = new TariffRecord();
        r.recordId = 9;
        r.name = "Тест";
        r.type = (short) type;
        r.km = r.nightKm = 1500;
        r.stay = r.nightStay = 3600;
        r.startCost = r.nightStart = 5000;
        return r;
    }

    private Taxometer started(int type) {
        // The controller gets a first fix before create, so currentGpsEvent is set for the
        // addPosition below.
        TaxiController.onGpsEvent(fix(61.670, 0f));
        Taxometer m = Taxometer.create(tariff(type));
        // as MeterCreateTask does it
        m.start();
        m.addPosition(TaxiController.currentGpsEvent);
        // the start value is set by TaxometerUpdateTask on the service's worker
        // (under the meter's lock, taken before the tariff's as the meter itself does)
        assertTrue(host.waitFor(() -> {
            synchronized (m) {
                return m.money == m.calculator.getBoardingPrice();
            }
        }, 5000));
        return m;
    }

    private static GpsEvent fix(double lat, float speed) {
        return new GpsEvent(0f, 50.83, lat, speed, (int) (System.currentTimeMillis() / 1000), 5f);
    }

    /** A fix at lat, 50.83 after the given seconds, moving at speed km/h. */
    private static void feed(Taxometer m, double lat, float speed, int seconds) {
        // Moves the clock before building the fix, so its timestamp is exactly the given number of
        // seconds after the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        GpsEvent e = fix(lat, speed);
        // The controller sees each fix too, which keeps its current position in step with the
        // meter's.
        TaxiController.onGpsEvent(e);
        m.addPosition(e);
    }

    private static void feed(Taxometer m, double lat, float speed) {
        feed(m, lat, speed, 1);
    }

    @Test
    @Config(instrumentedPackages = "fresh.stepChainsPriceTheDistance")
    public void stepChainsPriceTheDistance() {
        // Types 0, 8 and 3 are checked in turn, each with a fresh meter; m.stop ends each meter
        // before the next one is created.
        for (int type : new int[] {0, 8, 3}) {
            Taxometer m = started(type);
            // Ten steps of 0.0002 degrees of latitude, about 22.2 m each, add up to 0.2224 km.
            for (int i = 1; i <= 10; i++) feed(m, 61.670 + i * 0.0002, 30f);
            assertEquals(0.2224, m.distance, 0.002);
            m.calculator.refresh(new JSONObject());
            // the zone's rates (cost_up 40, cost_km 12) replace the tariff's for types 0 and 3
            int base = type == 8 ? (int) Math.round(AppConfig.taxometerConfig.calcCost(m.distance) * 100) : 1200;
            assertEquals(4000, m.calculator.getBoardingPrice());
            assertEquals(base, m.calculator.getKmRate());
            // 40 for boarding plus about 2.7 for the distance is below the expected amount, which
            // is the larger of minimalCost and 90.
            assertEquals(Math.max(AppConfig.minimalCost, 90), m.getMoney(), 0.001);
            m.stop();
        }
    }

    @Test
    @Config(instrumentedPackages = "fresh.waitingIsChargedAfterTheFreeTime")
    public void waitingIsChargedAfterTheFreeTime() throws Exception {
        // freeStayTime is static and shared, so it is set to 1 only around started() and restored
        // before any waiting is fed.
        short free = AppConfig.freeStayTime;
        AppConfig.freeStayTime = 1;
        Taxometer m = started(3);
        AppConfig.freeStayTime = free;
        for (int i = 0; i < 3; i++) {
            // Three rounds of a real 0.8 s sleep and a 1 s clock step, at speed 0. The stay time
            // is asserted only within 1.5–4 s.
            Thread.sleep(800);
            feed(m, 61.670, 0f);
        }
        assertEquals(TaxometerState.STOIM, m.state);
        assertTrue(m.stayTime > 1.5 && m.stayTime < 4);
        // The money is the boarding price plus getStayCost scaled by 100 into hundredths.
        assertEquals(m.calculator.getBoardingPrice() + m.getStayCost() * 100, m.money, 0.01);
        // moving again stops the waiting charge
        double stay = m.stayTime;
        // A fix 0.0002 degrees on at 30 km/h switches the state to EDEM and freezes the stay time.
        feed(m, 61.6702, 30f);
        assertEquals(TaxometerState.EDEM, m.state);
        assertEquals(stay, m.stayTime, 0);
    }

    @Test
    @Config(instrumentedPackages = "fresh.idleTariffChargesStartedStepsAfterTheHour")
    public void idleTariffChargesStartedStepsAfterTheHour() {
        Taxometer m = started(1);
        assertTrue(m instanceof IdleTariff);
        // 3599 s of standing is still inside the first hour, so only the 5000 start value is
        // charged.
        feed(m, 61.670, 0f, 3599);
        assertEquals(5000, m.money, 0);
        // The 600 s fed while paused do not count. 3599 + 2 = 3601 s is 1 s past the hour, so one
        // started 600 s step is charged: 600. Another 600 s makes it 601 s past, two started
        // steps: 1200.
        m.pause();
        feed(m, 61.670, 0f, 600);
        m.resume();
        feed(m, 61.670, 0f, 2);
        // one started 600 s step at 1 (hundredth) a second, on top of the start value
        assertEquals(5000 + 600, m.money, 0.001);
        feed(m, 61.670, 0f, 600);
        assertEquals(5000 + 1200, m.money, 0.001);
    }

    @Test
    @Config(instrumentedPackages = "fresh.timeChargeTariffChargesEachWaitOnce")
    public void timeChargeTariffChargesEachWaitOnce() {
        // Type 2 builds a TimeChargeTariff.
        Taxometer m = started(2);
        assertTrue(m instanceof TimeChargeTariff);
        // Five 1 s standing fixes give a stay of 5 s and no charge yet.
        for (int i = 0; i < 5; i++) feed(m, 61.670, 0f);
        assertEquals(5, m.stayTime, 0);
        assertEquals(5000, m.money, 0);
        // half an hour is free, what is past it is charged at 1 (hundredth) a second
        feed(m, 61.670, 0f, 1800);
        feed(m, 61.670, 0f, 10);
        assertEquals(1815, m.stayTime, 0);
        assertEquals(5000 + 15, m.money, 0.5);
    }
}
