/*
 * Exercises broadcast receivers and services under Robolectric. The stand test starts the whole
 * app through AppHost, whose own server model is read through host.server.drivers; the boot and
 * sound tests build their receivers' targets or services directly. The internet-loss test repeats
 * one cycle: register at a stand through the ParkingsWin dialog, cut connectivity in one way, then
 * wait until the server shows stand -1 and the removal dialog appears. It runs that cycle for
 * airplane mode, mobile data and Wi-Fi, then checks OpenActiveActivityService and CarListWin.
 * Sound tests give ShadowMediaPlayer a provider under which every clip lasts 100 ms, and then
 * record which sources were played or which state each player reached.
 */
package ru.nordavan.taxi.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;

import host.AppHost;
import host.HostDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.AudioAnnouncer;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.activities.CarListWin;
import ru.nordavan.taxi.activities.MainMenuWin;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.services.OpenActiveActivityService;
import ru.nordavan.taxi.services.SoundService;
import ru.nordavan.taxi.services.SoundServiceKx;

/** Job 8: receivers, the services that reopen windows, the spoken price and the car list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class DeviceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Set only by the test that starts the whole app, so stop() skips it when it is null.
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    private List<DataSource> clips(int... ids) {
        List<DataSource> list = new ArrayList<>();
        for (int id : ids) list.add(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id));
        return list;
    }

    // Returns an empty string when no dialog has been shown, so a contains() check simply fails
    // until one appears.
    private String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : AppHost.describe(d.getWindow().getDecorView());
    }

    private void registerAtStation() {
        // "Вокзал" is clicked only once ParkingsWin is on top. Picking item 2 of the resulting
        // dialog counts as done only when the server sees stand 1.
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin && host.click("Вокзал"), 10000));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == 1, 15000));
    }

    private void takenOff() {
        // Both signs are required: the server must have moved the driver to stand -1 and the app
        // must show the removal text.
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).stand == -1
                && dialog().contains("Вы сняты со стоянки, т.к. отключили Интернет!"), 15000));
        // Dismissing the dialog clears the screen before the next registration cycle.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    @Config(instrumentedPackages = "fresh.losingTheInternetTakesOffStandAndWindowsReopen")
    public void losingTheInternetTakesOffStandAndWindowsReopen() throws Exception {
        // Mobile data starts at 1 so that the later switch to 0 is a change the polling checker
        // can notice.
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        host = AppHost.start(101, "1234");
        assertTrue(host.waitFor(() -> host.server.drivers.get(101).loggedIn && host.click("Стоянки")
                && host.top() instanceof ParkingsWin, 30000));
        registerAtStation();
        // The setting is changed before the broadcast, so the receiver reads airplane mode as on
        // when it runs.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        takenOff();
        // Turning airplane mode back off lets the next registration go through.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        // mobile data switched off with no other network (MobileDataChecker polls it)
        registerAtStation();
        // With no active network, mobile data at 0 leaves the device with no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        takenOff();

        // Wi-Fi switched off with mobile data off
        registerAtStation();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Mobile data is still 0 from the previous step, so turning off Wi-Fi leaves no network.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        takenOff();

        // the notification's service brings the top window back with its extras
        assertTrue(host.click("Меню"));
        // The menu instance is kept to prove that the service replaces it with a new MainMenuWin
        // rather than reusing it.
        Activity menu = host.top();
        assertTrue(menu instanceof MainMenuWin);
        app.startService(new Intent(app, OpenActiveActivityService.class));
        assertTrue(host.waitFor(() -> host.top() instanceof MainMenuWin && host.top() != menu, 5000));
        assertTrue(menu.isFinishing());

        // the car list of a stand
        Intent cars = new Intent(app, CarListWin.class);
        Bundle b = new Bundle();
        // The stand id travels as a byte extra, and the title below is built from parkingName.
        b.putByte("parkingId", (byte) 2);
        b.putString("parkingName", "Аэропорт");
        cars.putExtras(b);
        host.top().startActivity(cars);
        // "102" comes from the host server's model of who stands at stand 2.
        assertTrue(host.waitFor(() -> host.top() instanceof CarListWin
                && "102".equals(((ListView) host.top().findViewById(R.id.carList)).getItemAtPosition(0)), 15000));
        assertEquals("Список машин: Аэропорт", host.top().getTitle().toString());
        assertTrue(host.click("Назад"));
        assertTrue(host.waitFor(() -> host.top() instanceof ParkingsWin, 5000));
    }

    @Test
    public void bootReopensParkingsOnlyWhenPacketWaits() {
        // With no stored flags, boot must start nothing; idle() runs the receiver on the main
        // looper first.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // commit() writes synchronously, so the receiver sees all three values on the next boot
        // broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("started", "1")
                .putString("registered", "1").putString("packet27", "AAAA").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Starting an activity from a receiver needs FLAG_ACTIVITY_NEW_TASK. The receiver also
        // resets both flags to "0", so a second boot would not reopen the window.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkingsWin.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("0", AppConfig.getPreference("started"));
        assertEquals("0", AppConfig.getPreference("registered"));
    }

    @Test
    public void priceIsSpokenInWords() {
        List<DataSource> played = new ArrayList<>();
        // Each data source is recorded and reported as 100 ms long, so whole phrases finish inside
        // the 5-second idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        SoundServiceKx kx = Robolectric.buildService(SoundServiceKx.class).create().get();
        // Binding to SoundServiceKx returns this instance's binder, so the announcer's playback
        // lands in the shadowed players.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundServiceKx.class), kx.onBind(null));
        AppConfig.initPreferences(app);
        AppConfig.setCityId("201");
        Activity win = Robolectric.buildActivity(Activity.class).setup().get();

        // 1214 splits into 1 thousand, 200 and 14, giving intro, n1f, thousand, n200, n14, rubls;
        // 352 splits into 300, 50 and 2, and its list ends with rubla.
        AudioAnnouncer.announcePrice(win, 1214);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(clips(R.raw.intro_syktyvkar, R.raw.n1f, R.raw.thousand, R.raw.n200, R.raw.n14, R.raw.rubls), played);
        played.clear();
        AudioAnnouncer.announcePrice(win, 352);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(clips(R.raw.intro_syktyvkar, R.raw.n300, R.raw.n50, R.raw.n2, R.raw.rubla), played);
    }

    @Test
    public void soundListStartedAgainStopsTheFirst() throws Exception {
        // a second list started while the first plays stops the first; every player ends released
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // The create listener collects every player's shadow, so the final loop can check each
        // player's state.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        ServiceController<SoundService> sounds = Robolectric.buildService(SoundService.class).create();
        sounds.withIntent(new Intent().putIntegerArrayListExtra("resources", new ArrayList<>(List.of(R.raw.n1, R.raw.n2, R.raw.n3)))).startCommand(0, 1);
        // Two players existing shows that the first list is under way when the second command
        // arrives.
        assertTrue(waitUntil(() -> players.size() == 2));
        sounds.withIntent(new Intent().putIntegerArrayListExtra("resources", new ArrayList<>(List.of(R.raw.n4, R.raw.n5)))).startCommand(0, 2);
        // Two more players show that the second list started on top of the first.
        assertTrue(waitUntil(() -> players.size() == 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After playback, every player must have reached END, and the service must have stopped
        // itself.
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(shadowOf(sounds.get()).isStoppedBySelf());
    }

    // Waits in real time for up to 250 × 20 ms, about 5 s, and returns the final check rather than
    // a timeout flag.
    private static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
        return condition.getAsBoolean();
    }
}
