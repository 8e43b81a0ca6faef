/*
 * Drives a first launch through Robolectric with a local DispatchServer. The launcher activity
 * opens a news page and starts MainService. Creating that service starts the controller, which
 * then asks for the settings window. There the call sign is validated, the settings are saved,
 * which logs the driver in, and a reset is made, which reconnects. The checks consume the started
 * intents recorded by the ShadowApplication in order, so each getNextStartedActivity call returns
 * the next one. The fields hold what the teardown must release; each stays null if the test fails
 * before creating it.
 */
package ru.nordavan.taxi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.EditTextPreference;

import dispatch.DispatchServer;

import host.HostDevice;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.support.PacketStore;

/** Job 1 (start without a call sign) and job 2 (settings: save reconnects, reset). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class StartSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DispatchServer server;
    private ServiceController<MainService> service;

    // Stops the controller through the current window and drops the connection before destroying
    // the service and stopping the server. Each null guard skips what the test never reached.
    @After
    public void stop() throws Exception {
        if (service != null) TaxiController.stop(WinManager.getCurrent());
        ServerConnection.getInstance().disconnect();
        if (service != null) service.destroy();
        if (server != null) server.stop();
    }

    // Acts like typing into a preference: the preference's own change listener is asked first, and
    // the text is stored only if it accepts. A rejected value leaves the old text in place, which
    // is null on a fresh start.
    private static void enter(SettingsWin w, String key, String value) {
        EditTextPreference p = (EditTextPreference) w.findPreference(key);
        if (p.getOnPreferenceChangeListener().onPreferenceChange(p, value)) p.setText(value);
    }

    @Test
    @Config(instrumentedPackages = "fresh.startWithoutCallSignOpensSettingsWhichSaveAndReset")
    public void startWithoutCallSignOpensSettingsWhichSaveAndReset() throws Exception {
        ShadowApplication sa = shadowOf(app);
        // Granted before the launch, so the activity setup runs with the location permission
        // already held.
        sa.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ParkingsWin.class, launch).setup();

        // The news window is the first activity started, and it must carry the breakingNews flag
        // set to true.
        Intent news = sa.getNextStartedActivity();
        assertEquals(WebBrowserWin.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getBooleanExtra("breakingNews", false));
        Intent main = sa.getNextStartedService();
        assertEquals(MainService.class.getName(), main.getComponent().getClassName());

        // The service is only created, not started; the next checks show that creating it already
        // posts a foreground notification, starts the controller and requests the settings window.
        service = Robolectric.buildService(MainService.class, main).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(TaxiController.isStarted());
        Intent settings = sa.getNextStartedActivity();
        assertEquals(SettingsWin.class.getName(), settings.getComponent().getClassName());

        // the driver fills in call sign, password and city and saves: the app logs in
        server = DispatchServer.start(new File("stubs/dispatch/dispatch.json"));
        // The server was started from the JSON stub before this window is built, so the save below
        // has a server to log in to.
        SettingsWin w = Robolectric.buildActivity(SettingsWin.class, settings).setup().get();
        // A non-numeric call sign is refused by the listener: the text stays null and an alert
        // whose message contains the digits rule is shown.
        enter(w, "callid", "abc");
        assertEquals(null, ((EditTextPreference) w.findPreference("callid")).getText());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("только 5 цифр"));
        enter(w, "callid", "101");
        enter(w, "passwd2", "1234");
        enter(w, "cityId2", "201");
        w.findViewById(R.id.save).performClick();
        DispatchServer.Driver d = server.drivers.get(101);
        // Polls up to 300 times at 50 ms, about 15 s, until the server log holds that entry; the
        // asserts that follow fail on their own if it never appears.
        for (int i = 0; i < 300 && !server.log.contains("15 3 -1"); i++) Thread.sleep(50);
        assertTrue(d.loggedIn);
        assertEquals(101, AppConfig.callId);
        Intent menu = sa.getNextStartedActivity();
        assertEquals(MainMenuWin.class.getName(), menu.getComponent().getClassName());

        // reset drops the stored lists, then reconnects
        for (int i = 0; i < 100 && PacketStore.load((byte) 4) == null; i++) Thread.sleep(50);
        assertNotNull(PacketStore.load((byte) 4));
        w = Robolectric.buildActivity(SettingsWin.class, settings).setup().get();
        w.findViewById(R.id.reset).performClick();
        assertEquals(null, PacketStore.load((byte) 4));
        // A reconnect shows as a second "1 101" log entry: the loop runs until its last occurrence
        // differs from its first, up to about 15 s.
        for (int i = 0; i < 300 && server.log.lastIndexOf("1 101") == server.log.indexOf("1 101"); i++) Thread.sleep(50);
        assertTrue(server.log.lastIndexOf("1 101") > server.log.indexOf("1 101"));
    }
}
