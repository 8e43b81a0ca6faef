/*
 * Runs the whole app through AppHost and checks support-layer work end to end. One start has its
 * login refused, so the app must show stored tables and options replayed from PacketStore. The
 * other downloads zones and caches them compressed per city, then sends a term log, a multipart
 * upload and a route query. It then drives the update flow from "no new version" to an install
 * intent. The packet helper builds a real frame and parses it with Packet.read, so the stored
 * packets come from the same bytes the link would carry.
 */
package ru.nordavan.taxi.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonArrays;
import app.util.AppUtils;
import app.util.GeoPoint;
import app.util.RouteResult;
import host.AppHost;
import host.HostDevice;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.data.TermLogTask;

/** Jobs of the support layer inside the running app: replay of stored packets, the HTTP calls, the update. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.Location.class, HostDevice.Clock.class, HostDevice.Camera.class})
public class AppJobsTest {
    private AppHost host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    // The frame is a type byte, an int id of 0 and a short body length, which is the layout
    // Peer.sendRaw writes.
    private static Packet packet(int type, byte[] body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(type);
        out.writeInt(0);
        out.writeShort(body.length);
        out.write(body);
        return Packet.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    @Config(instrumentedPackages = "fresh.startReplaysStoredTablesAndOptions")
    public void startReplaysStoredTablesAndOptions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppConfig.initPreferences(app);
        // the installed version was seen before, so loadConfig keeps the stores
        AppConfig.savePreference("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        // The type-3 body is written field by field; the parkings window later shows it as "[Склад
        // 0]".
        out.writeInt(1);
        out.writeByte(7);
        out.writeUTF("Склад");
        PacketStore.save((byte) 3, packet(3, b.toByteArray()));
        // reset() empties the buffer but keeps the same stream, so the type-18 body starts fresh:
        // an int, then a byte matching the single name/value pair.
        b.reset();
        out.writeInt(9);
        out.writeByte(1);
        out.writeUTF("GPSSENDTIME");
        out.writeUTF("47");
        PacketStore.save((byte) 18, packet(18, b.toByteArray()));

        // a refused login: what the app shows comes from the stores alone
        host = AppHost.start(101, "0000");
        // gpsSendTime 47 can come only from the stored type-18 packet, because the login with
        // "0000" is refused.
        assertTrue(host.waitFor(() -> AppConfig.gpsSendTime == 47 && host.click("Стоянки"), 30000));
        assertTrue(host.waitFor(() -> AppHost.describe(host.top().getWindow().getDecorView()).contains("[Склад 0]"), 10000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.httpCallsReachTheServer")
    public void httpCallsReachTheServer() throws Exception {
        host = AppHost.start(101, "1234");
        // This point lies inside the zone named "Центр", which the checks below expect.
        GeoPoint centre = new GeoPoint(61.67, 50.83);
        // the server options start the zone download; the zones are cached compressed per city
        assertTrue(host.waitFor(() -> host.server.log.contains("http get_zone_polygons2")
                && AppConfig.zoneChecker.locate(centre) != null, 30000));
        assertEquals("Центр", AppConfig.zoneChecker.locate(centre).getName());
        // The cache key carries the city id, here 201, and the stored value decompresses back to
        // the zone JSON.
        assertTrue(AppUtils.decompress(AppConfig.getPreference("zones-201")).contains("tariff_zones"));

        new TermLogTask(JsonArrays.of("строка журнала")).start();
        assertTrue(host.waitFor(() -> host.server.log.contains("http term_log"), 20000));

        // upload returns the file name from the server's reply.
        assertEquals("photo1.jpg", MultipartUploader.upload(AppConfig.getDriversUrl() + "/upload.php?callid=101", new byte[] {1, 2, 3}));

        // Asks for a route from the centre to a point 0.025 degrees further south, which should
        // come back as about 2.78 km.
        RouteResult route = RouteResult.fromServer(AppConfig.buildServerUrl("term_route"),
                centre.toJsonArray(), new GeoPoint(61.645, 50.83).toJsonArray());
        assertTrue(route.isOk());
        assertEquals(2.78, route.getDistance(), 0.01);
        // Summing the first and last latitudes checks both endpoints without depending on the
        // direction of the list.
        assertEquals(61.67 + 61.645, route.getPoints().getFirst().latitude + route.getPoints().getLast().latitude, 1e-5);

        // the update check answers with a message instead of a package
        ApkUpdater.activity = host.top();
        ApkUpdater.downloadApk("Taxi.apk");
        assertEquals("Новой версии нет", ApkUpdater.message);

        // a newer version on offer: the update command saves the package and, on "Продолжить", hands it to the installer
        host.server.offerVersion("1.1");
        host.server.sendCommand(101, "update");
        // The app answers the command with text "Обновляюсь" and shows the update dialog once the
        // package is saved.
        assertTrue(host.waitFor(() -> updateDialog() != null && host.server.log.contains("39 Обновляюсь"), 20000));
        File apk = new File(host.app.getFilesDir(), "Taxi.apk");
        // The saved file must match the served package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/dispatch/Taxi.apk")), Files.readAllBytes(apk.toPath()));
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // host.outside collects intents that leave the app, and the last one must hand the saved
        // file to the installer.
        assertTrue(host.waitFor(() -> !host.outside.isEmpty(), 5000));
        Intent install = host.outside.get(host.outside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    private static AlertDialog updateDialog() {
        // All shown dialogs are searched, not just the latest, and the method returns null until
        // the update dialog is on screen.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && AppHost.describe(d.getWindow().getDecorView()).contains("Сейчас будет запущен процесс обновления"))
                return (AlertDialog) d;
        return null;
    }
}
