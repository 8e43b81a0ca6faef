/*
 * Holds the stands, stand-menu and main-menu tests, and the static helpers that the other activity
 * tests import. The helpers read through AppHost, ShadowAlertDialog or the DispatchServer log.
 * They wait with host.waitFor instead of checking once, because the app's threads and the server
 * answer on their own time. log matches a whole line of the log, while logged matches only its
 * start. toStands, openOrder and back move between windows and run the main-thread work that
 * follows.
 */
package ru.nordavan.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import host.AppHost;
import host.HostDevice;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.Parking;
import ru.nordavan.taxi.services.MainService;

/** Job 3 (stands and the stand menu) and job 7 (main menu), against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class ParkingsMenuTest {
    AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    static String screen(AppHost host) {
        return host.top() == null ? "" : AppHost.describe(host.top().getWindow().getDecorView());
    }

    // Waits up to 15 s for a log line exactly equal to the text.
    static boolean log(AppHost host, String line) {
        return host.waitFor(() -> host.server.log.contains(line), 15000);
    }

    /** Waits for a line of the stand-in's log that starts with the prefix. */
    public static boolean logged(AppHost host, String prefix) {
        return host.waitFor(() -> {
            // Locks the log list so the stream does not read it while another thread holding the
            // same lock adds to it.
            synchronized (host.server.log) {
                return host.server.log.stream().anyMatch(l -> l.startsWith(prefix));
            }
        }, 15000);
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string if no dialog was ever shown. A dismissed dialog is still the
        // latest and is still read.
        return d == null ? "" : AppHost.describe(d.getWindow().getDecorView());
    }

    static void confirm() {
        // Throws if no dialog has been shown, so callers use it right after something that opens
        // one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Goes from the news page to the stands once 101 has logged in. */
    static AppHost toStands(AppHost host) {
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && host.top() instanceof WebBrowserWin, 30000));
        // The result of the click is not checked here; the wait below catches a tap that missed.
        host.click("Стоянки");
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin && screen(host).contains("Вокзал"), 20000));
        return host;
    }

    private void standItem(String stand, int item) {
        assertTrue(host.click(stand));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        host.step();
    }

    // A null KeyEvent is passed, so the window's handler must decide on the key code alone.
    static void back(AppHost host) {
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        host.step();
    }

    /** Opens the row of the order list that shows the text. */
    static void openOrder(AppHost host, String text) {
        assertTrue(host.waitFor(() -> host.top() instanceof OrdersWin && screen(host).contains(text), 15000));
        ListView list = (ListView) host.top().findViewById(R.id.carList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter with no view to reuse, so the click works
            // through the listener getView sets. Every matching row is clicked, not only the
            // first.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (AppHost.describe(row).contains(text)) row.findViewById(R.id.itemText).performClick();
        }
        assertTrue(host.waitFor(() -> host.top() instanceof OrderWin, 10000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.standMenuListsFreeOrdersAnswersOneAndRefusesRegistrationWithoutGps")
    public void standMenuListsFreeOrdersAnswersOneAndRefusesRegistrationWithoutGps() throws Exception {
        // An array so the lambda can write the caught exception.
        Throwable[] uncaught = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        host = AppHost.start(101, "1234");
        toStands(host);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "elite.properties").exists());
        assertEquals("Свободен", host.top().getTitle().toString());

        standItem("Вокзал", 0);
        // Item 0 of Вокзал's menu sends "15 16 1" and lists 2 orders. Item 1 sends "15 16 -1" and
        // lists 3.
        assertTrue(log(host, "15 16 1"));
        assertTrue(host.waitFor(() -> host.top() instanceof OrdersWin && ((ListView) host.top().findViewById(R.id.carList)).getCount() == 2, 15000));
        openOrder(host, "Коммунистическая");
        assertTrue(screen(host).contains("Анна"));
        assertTrue(host.click("10 мин"));
        assertTrue(dialog().contains("Вы уверены что хотите ответить \"10 мин\"?"));
        confirm();
        assertTrue(log(host, "32 501 10"));

        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin, 10000));
        standItem("Вокзал", 1);
        assertTrue(log(host, "15 16 -1"));
        assertTrue(host.waitFor(() -> host.top() instanceof OrdersWin && ((ListView) host.top().findViewById(R.id.carList)).getCount() == 3, 15000));
        back(host);

        // Turning off the GPS provider makes registration at Центр end with the "GPS отключен!"
        // dialog.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin, 10000));
        standItem("Центр", 2);
        assertTrue(host.waitFor(() -> dialog().contains("GPS отключен!"), 5000));
        host.run(1000);
        // After a second more of running, the registration line "15 4 3" has still not reached the
        // server.
        assertFalse(host.server.log.contains("15 4 3"));

        // an exception nobody catches still reaches the handler that was there before the app's
        RuntimeException boom = new IllegalStateException("boom");
        Thread t = new Thread(() -> { throw boom; });
        t.start();
        t.join();
        assertSame(boom, uncaught[0]);
        // The default handler is reset so nothing run later in the same JVM inherits it.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @Config(instrumentedPackages = "fresh.longStandListPagesOffTheUiThreadAndShorterOneLeavesNoStaleStand")
    public void longStandListPagesOffTheUiThreadAndShorterOneLeavesNoStaleStand() throws Exception {
        host = AppHost.start(101, "1234");
        toStands(host);
        // Twenty stands with ids 1 to 20; the first three keep the names the server uses.
        Parking[] stands = new Parking[20];
        for (int i = 0; i < stands.length; i++) {
            stands[i] = new Parking();
            stands[i].id = (byte) (i + 1);
            stands[i].name = i < 3 ? new String[] {"Вокзал", "Аэропорт", "Центр"}[i] : "Стоянка " + (i + 1);
        }
        // more stands than a page holds, from a thread other than the UI's
        Thread t = new Thread(() -> ParkingsWin.updateParkings(stands));
        t.start();
        t.join();
        assertTrue(host.waitFor(() -> screen(host).contains("[Следующий]"), 5000));
        assertTrue(host.click("Следующий"));
        // One tap on "Следующий" reaches the page that holds the 20th stand.
        assertTrue(screen(host).contains("[Стоянка 20"));

        // a shorter list leaves no button with a stand that is gone
        ParkingsWin.updateParkings(java.util.Arrays.copyOf(stands, 3));
        host.step();
        assertFalse(host.click("Стоянка 20"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.mainMenuTakesPreOrderMarksGpsPointRaisesAlarmAndExits")
    public void mainMenuTakesPreOrderMarksGpsPointRaisesAlarmAndExits() throws Exception {
        host = AppHost.start(101, "1234");
        toStands(host);
        assertTrue(host.click("Меню"));
        assertTrue(host.waitFor(() -> host.top() instanceof MainMenuWin, 5000));

        assertTrue(host.click("Предварительные заказы"));
        assertTrue(log(host, "15 17 -1"));
        assertTrue(host.waitFor(() -> host.top() instanceof OrdersWin && screen(host).contains("Октябрьский"), 15000));
        // split with limit -1 keeps empty ends. For example, "a завтра 7:30 b" splits into 2
        // parts, so the count is 1 and the time shows exactly once.
        assertEquals(1, screen(host).split("завтра 7:30", -1).length - 1);
        openOrder(host, "Октябрьский");
        assertTrue(host.click("Взять"));
        confirm();
        assertTrue(log(host, "32 504 -2"));

        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin, 5000));
        assertTrue(host.click("Меню"));
        host.gps(61.6688, 50.8364);
        assertTrue(host.click("Отметить точку GPS"));
        // The point is sent as a message that starts "5 0 {". The key is looked for in the log as
        // one string because it sits inside that line.
        assertTrue(logged(host, "5 0 {") && host.server.log.toString().contains("\"registerGps\""));

        assertTrue(host.click("Меню"));
        assertTrue(host.waitFor(() -> host.top() instanceof MainMenuWin, 5000));
        assertTrue(host.click("Тревога"));
        assertTrue(screen(host).contains("[<- Отмена]"));
        // The alarm screen's button whose label starts "Тревога (" sends "Тревога!!!" to sender 0.
        assertTrue(host.click("Тревога ("));
        assertTrue(log(host, "5 0 Тревога!!!"));

        assertTrue(host.click("Выход"));
        // "Выход" stops the controller at once, sends "15 4 -1", and MainService stops only after
        // the queued main-thread work runs.
        assertFalse(TaxiController.isStarted());
        assertTrue(log(host, "15 4 -1"));
        host.step();
        assertFalse(MainService.isRunning());
        // host.windows is emptied before @After's stop runs.
        host.windows.clear();
    }
}
