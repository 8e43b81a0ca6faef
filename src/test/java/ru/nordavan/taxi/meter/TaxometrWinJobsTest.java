/*
 * Runs the meter through its window on a full AppHost. The driver logs in, stands still, opens
 * TaxometrWin and starts on the first tariff, drives, pauses and resumes, and the trip is saved to
 * the packet store. After the host restarts, the saved trip returns in a new running meter, which
 * is paused and then finished. Progress is read from server log lines by their prefix and from the
 * meter's fields. A second test logs in with a password the server refuses and expects the meter
 * window to give way to ParkingsWin with an error.
 */
package ru.nordavan.taxi.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import host.AppHost;
import host.HostDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.confirm.packet.LastTripPacket;
import ru.nordavan.taxi.support.PacketStore;

/** The meter from its window: start on a tariff, run over fixes, save, restore after a restart, finish. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class TaxometrWinJobsTest {
    private static final double LAT = 61.6650, LON = 50.8300;
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    // True once any server log line starts with the prefix, such as "19 " after the start and "20
    // " after the finish.
    private boolean sent(String prefix) {
        return host.server.log.stream().anyMatch(l -> l.startsWith(prefix));
    }

    private void login(String password) throws Exception {
        host = AppHost.start(101, password);
    }

    /** Two fixes a second apart, so the speed taken from them is 0. */
    private void standAt(double lat, double lon) {
        host.gps(lat, lon);
        host.run(1100);
        host.gps(lat, lon);
        host.run(100);
    }

    private void openMeter() {
        host.top().startActivity(new Intent(host.top(), TaxometrWin.class));
        assertTrue(host.waitFor(() -> host.top() instanceof TaxometrWin, 5000));
    }

    // Each step moves 0.00005 degrees of latitude, about 5.6 m, and runs the host for 1 s, which
    // is about 20 km/h. from is the first step index, so a later drive continues where the
    // previous one stopped.
    private void drive(int steps, int from) {
        for (int i = from; i < from + steps; i++) {
            host.gps(LAT + i * 0.00005, LON);
            host.run(1000);
        }
    }

    @Test
    @Config(instrumentedPackages = "fresh.startsOnTariffSavesRestoresAndFinishes")
    public void startsOnTariffSavesRestoresAndFinishes() throws Exception {
        login("1234");
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && TariffLookup.tariffList.size() == 3, 30000));
        standAt(LAT, LON);
        openMeter();
        int remember = AppConfig.moneyRememberTime;
        // moneyRememberTime is static, so it is set to 1000 for the saving part and restored once
        // the saved trip has been read.
        AppConfig.moneyRememberTime = 1000;
        assertTrue(host.click("Поехали"));
        // Item 0 of the tariff dialog gives tariff 1, as the getTariffId check shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(host.waitFor(() -> sent("19 "), 10000));
        Taxometer first = TaxometrWin.getMeter();
        assertEquals(1, first.calculator.getTariffId());
        assertTrue(((TextView) host.top().findViewById(R.id.labelTarif)).getText().toString().startsWith("Тариф: "));

        // about 20 km/h: a start from standstill faster than 10 m/s² is taken for a GPS jump
        drive(10, 1);
        // Ten steps of about 5.6 m make about 0.056 km; the 0.03–0.07 range allows for a step that
        // is not counted.
        assertTrue("distance " + first.distance, first.distance > 0.03 && first.distance < 0.07);
        // start value plus the per-km value times the distance, all in hundredths
        assertEquals(first.calculator.getBoardingPrice() + first.calculator.getKmRate() * first.distance, first.money, 0.5);
        assertTrue(host.click("Пауза"));
        double paused = first.distance;
        // Steps 11 to 13 are driven while paused and must add no distance.
        drive(3, 11);
        assertEquals(paused, first.distance, 0);
        assertTrue(host.click("Продолжить"));
        // The trip is stored under key 30 and read back as a LastTripPacket holding the tariff and
        // path length.
        assertTrue(host.waitFor(() -> PacketStore.load((byte) 30) != null, 5000));
        LastTripPacket saved = (LastTripPacket) PacketStore.load((byte) 30);
        assertEquals(1, saved.tariffId);
        AppConfig.moneyRememberTime = remember;

        // restart: the saved trip comes back in the meter window
        host.stop();
        host = AppHost.start(101, "1234");
        host.print = false;
        standAt(LAT, LON);
        // Waits up to 30 s for a meter other than the first one that is also running, which shows
        // the saved trip was restored.
        assertTrue(host.waitFor(() -> TaxometrWin.getMeter() != first && TaxometrWin.getMeter().isRunning(), 30000));
        // the news page may open over it: the driver goes back to the meter
        if (!(host.top() instanceof TaxometrWin)) openMeter();
        Taxometer restored = TaxometrWin.getMeter();
        assertNotSame(first, restored);
        assertTrue(restored.isRunning());
        // The restored distance starts from the saved path length and can only have grown since
        // then.
        assertTrue(restored.distance >= saved.pathLength);

        assertTrue(host.click("Пауза"));
        // Finishing is clicked after a pause. It must stop the meter, send a "20 " packet, clear
        // the store under key 30 and later make the term_log request.
        assertTrue(host.click("Закончить"));
        assertFalse(restored.isRunning());
        assertTrue(host.waitFor(() -> sent("20 "), 10000));
        assertNull(PacketStore.load((byte) 30));
        assertTrue(host.waitFor(() -> host.server.log.contains("http term_log"), 30000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.meterIsOffWithoutLogin")
    public void meterIsOffWithoutLogin() throws Exception {
        // With password 0000 the driver is not logged in after 3 s. Opening the meter window then
        // has to end on ParkingsWin with a deactivation error in its intent.
        login("0000");
        host.run(3000);
        assertFalse(host.server.drivers.get(101).loggedIn);
        host.top().startActivity(new Intent(host.top(), TaxometrWin.class));
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin
                && String.valueOf(host.top().getIntent().getStringExtra("error")).contains("Таксометер деактивирован"), 5000));
    }
}
