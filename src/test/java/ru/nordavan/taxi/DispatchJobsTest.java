/*
 * Drives the app end to end through AppHost against a DispatchServer, as driver 101. Each test
 * starts the app, then waits on lines in the server's log and on the text that AppHost.describe
 * reads from the top window, and taps views by the text they show. loginAs101 and registerAt give
 * the shared path to the stands window and onto a stand. The @After stop shuts down only the
 * AppHost the field holds last, so a test that starts a second app must stop the first one itself.
 */
package ru.nordavan.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import dispatch.DispatchServer;

import host.AppHost;
import ru.nordavan.taxi.activities.MapWin;
import ru.nordavan.taxi.activities.ParkingsMenuTest;
import ru.nordavan.taxi.data.ResponseOption;
import ru.nordavan.taxi.data.ResponseOptions;
import host.HostDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs against the dispatch stand-in, through the app's own classes from its launcher. Each
 * test runs in its own sandbox (a distinct instrumentedPackages entry), so the app starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class DispatchJobsTest {
    // Stays null if a test fails before AppHost.start returns, which is why stop checks it.
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    // Gives an empty string while no activity is on top, so contains checks inside waitFor
    // conditions return false instead of throwing while windows change.
    private String screen() {
        return host.top() == null ? "" : AppHost.describe(host.top().getWindow().getDecorView());
    }

    // Matches the window by its simple class name, so the window's class does not have to be
    // imported. Both the class and the text must match in the same poll.
    private boolean shows(String window, String text) {
        return host.top() != null && host.top().getClass().getSimpleName().equals(window) && screen().contains(text);
    }

    // Returns the server's record for 101, so callers can poll its loggedIn and stand fields as
    // the server changes them. It waits up to 30 s for login and the news page, then up to 10 s
    // for the stands list after the tap.
    private DispatchServer.Driver loginAs101() throws Exception {
        host = AppHost.start(101, "1234");
        DispatchServer.Driver d = host.server.drivers.get(101);
        assertTrue(host.waitFor(() -> d.loggedIn && shows("WebBrowserWin", "Стоянки"), 30000));
        assertTrue(host.click("Стоянки"));
        assertTrue(host.waitFor(() -> shows("ParkingsWin", "Аэропорт 1"), 10000));
        return d;
    }

    // Taps the stand's button and picks item 2 of the menu that opens. It relies on that menu
    // being the latest dialog. Every caller sends a GPS fix with host.gps first.
    private void registerAt(String stand) {
        assertTrue(host.click(stand));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(2);
    }

    @Test
    @Config(instrumentedPackages = "fresh.wrongPasswordIsRefusedRightOneLogsIn")
    public void wrongPasswordIsRefusedRightOneLogsIn() throws Exception {
        // With the wrong password the test waits for the server to log "1 101" and for the latest
        // dialog to show the refusal. Then it checks that the driver is still logged out and that
        // "15 3 -1" never came.
        host = AppHost.start(101, "0000");
        assertTrue(host.waitFor(() -> host.server.log.contains("1 101") && ShadowAlertDialog.getLatestAlertDialog() != null
                && AppHost.describe(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Неверный позывной или пароль!"), 30000));
        assertFalse(host.server.drivers.get(101).loggedIn);
        assertFalse(host.server.log.contains("15 3 -1"));
        // The first app is stopped here because the field is reassigned on the next line, and
        // @After stops only the app the field then holds.
        host.stop();

        host = AppHost.start(101, "1234");
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && host.server.log.contains("15 3 -1"), 30000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.standsWithQueuesAndFreeOrdersShown")
    public void standsWithQueuesAndFreeOrdersShown() throws Exception {
        // stands from 3, status from 8: cars queued, then free orders
        loginAs101();
        // s is passed as the assertion message, so a failure prints the whole screen. "[Центр 0]"
        // has no part after a dash, unlike the other two stands.
        String s = screen();
        assertTrue(s, s.contains("[Вокзал 0 - 2]") && s.contains("[Аэропорт 1 - 1]") && s.contains("[Центр 0]"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.registersAtStandAndLeavesIt")
    public void registersAtStandAndLeavesIt() throws Exception {
        loginAs101();
        host.gps(61.6688, 50.8364);
        registerAt("Вокзал");
        // The server records stand 1 for driver 101, and the label changes from "Вокзал 0 - 2" to
        // "Вокзал 1 (1) - 2".
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == 1 && shows("ParkingsWin", "Вокзал 1 (1) - 2"), 20000));

        assertTrue(host.click("Вокзал"));
        // Item 3 of the same stand menu leaves the stand. The server's stand goes back to -1 and
        // the label returns to its earlier text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == -1 && shows("ParkingsWin", "[Вокзал 0 - 2]"), 20000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.offeredOrderTakenWithTimeAndDrivenOnItsTariffs")
    public void offeredOrderTakenWithTimeAndDrivenOnItsTariffs() throws Exception {
        loginAs101();
        host.gps(61.6688, 50.8364);
        registerAt("Вокзал");
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == 1, 20000));

        // offer returns the callsign the order went to, here 101, the only driver registered.
        assertEquals(101, host.server.offer(501));
        assertTrue(host.waitFor(() -> shows("OrderWin", "Коммунистическая") && screen().contains("[10 мин]"), 20000));
        assertTrue(host.click("10 мин"));
        // Tapping "10 мин" opens a confirmation, and only its positive button sends the answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        DispatchServer.Order o = host.server.orders.get(501);
        // o is fetched once; its state field is then polled while the server changes it.
        assertTrue(host.waitFor(() -> o.state.equals("assigned") && host.server.log.contains("32 501 10")
                && OrderController.hasOrder() && shows("OrderWin", "Подъехал"), 30000));
        // log is a list, so contains asks for a line that is exactly "11", not for any line
        // holding those digits.
        assertTrue(host.server.log.contains("11"));
        // Taking the order drops the driver from the stand, so stand is -1 again.
        assertEquals(-1, host.server.drivers.get(101).stand);

        // arrived, the client came out: the meter offers exactly the order's tariffs (1,2 in 27)
        assertTrue(host.click("Подъехал"));
        assertTrue(host.click("Ко мне вышли"));
        assertTrue(host.waitFor(() -> shows("TaxometrWin", "[Поехали]"), 10000));
        assertTrue(host.click("Поехали"));
        CharSequence[] tariffs = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(2, tariffs.length);
        assertTrue(tariffs[0].toString().startsWith("Город") && tariffs[1].toString().equals("Межгород"));
        // Picking item 0 starts the trip on the city tariff, which the server logs as "19 501".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(host.waitFor(() -> host.server.log.contains("19 501"), 10000));
        assertTrue(host.click("Пауза"));
        assertTrue(host.click("Закончить"));
        // A prefix match is used because the line carries more text after the order id.
        assertTrue(ParkingsMenuTest.logged(host, "20 501 "));

        // answer times: a group of six keeps its first five; a place that neither the group nor
        // the default group holds answers 0
        ResponseOption[] set = new ResponseOption[7];
        // set[0] is the default group "" with value 1; set[1] to set[6] are group "пр" with values
        // 2 to 7.
        for (int i = 0; i < set.length; i++) {
            set[i] = new ResponseOption();
            set[i].value = (byte) (i + 1);
            set[i].group = i == 0 ? "" : "пр";
        }
        ResponseOptions.setOptions(set);
        ResponseOptions.setGroup("пр");
        // Under "пр" the group's entries hold values 2 to 7, so place 4, its fifth entry, answers
        // 6.
        assertEquals(6, ResponseOptions.valueAt(4));
        ResponseOptions.setGroup("дг");
        // "дг" has no entries of its own, so place 0 falls to the default group's value 1.
        assertEquals(1, ResponseOptions.valueAt(0));
        assertEquals(0, ResponseOptions.valueAt(3));
    }

    @Test
    @Config(instrumentedPackages = "fresh.assignedOrderOpensAndIsAcked")
    public void assignedOrderOpensAndIsAcked() throws Exception {
        loginAs101();
        // Assigns order 503 to 101 straight away with time 10, with no offer first; the wait then
        // looks for a line starting "21 27 " from the app.
        host.server.assign(503, 101, 10);
        assertTrue(host.waitFor(() -> OrderController.hasOrder() && shows("OrderWin", "Аэропорт")
                && host.server.log.stream().anyMatch(l -> l.startsWith("21 27 ")), 30000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.freeOrdersOnMapMarkerOpensOrder")
    public void freeOrdersOnMapMarkerOpensOrder() throws Exception {
        loginAs101();
        assertTrue(host.click("Вокзал"));
        // Item 0 of the stand menu opens the list of free orders at that stand.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(host.waitFor(() -> shows("OrdersWin", "Первомайская, 62"), 20000));
        assertTrue(host.click("На карте"));
        // markers for both orders at the stand, the camera fitted around them
        assertTrue(host.waitFor(() -> shows("MapWin", "[Коммунистическая, 10] [Первомайская, 62]")
                && screen().contains("camera: bounds: lat/lng: (61.6688,50.825)"), 20000));
        assertTrue(((MapWin) host.top()).isReady());
        // A marker is tapped by its title, and the tap opens that order's window.
        assertTrue(host.click("Первомайская, 62"));
        assertTrue(host.waitFor(() -> shows("OrderWin", "Олег"), 20000));
    }
}
