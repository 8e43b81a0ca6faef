/*
 * Checks the storage pieces without starting the app. PacketStore keeps one packet per type byte.
 * PacketCache numbers guaranteed packets and mirrors the unacknowledged ones into store 26.
 * AesCipher and AppUtils produce text of only A-Z, a-z, 0-9, +, / and = that round-trips.
 * PolygonLocator finds zones and remembers its last two hits. The cache test calls initPreferences
 * and PacketCache.load a second time to act out a new start of the app.
 */
package ru.nordavan.taxi.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.GeoPoint;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;
import ru.nordavan.taxi.net.PacketCache;

/** Stored packets, the resend cache's store, encrypted preferences, the zone cache and zone lookup. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndCipherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.initPreferences(context);
    }

    @Test
    public void packetStoreKeepsOnePacketPerTypeAndCacheReloads() throws Exception {
        PacketStore.save((byte) 5, new TextMessagePacket(0, 101, "первый"));
        // A second save under the same type replaces the first.
        PacketStore.save((byte) 5, new TextMessagePacket(0, 101, "второй"));
        assertEquals("второй", ((TextMessagePacket) PacketStore.load((byte) 5)).text);
        // With only a type-5 packet stored, hasPacket reports false.
        assertFalse(PacketStore.hasPacket(context));
        PacketStore.remove((byte) 5);
        assertNull(PacketStore.load((byte) 5));

        // unsent guaranteed packets live in store 26, which brings the app back after a reboot
        TextMessagePacket a = new TextMessagePacket(-1, 101, "@2");
        TextMessagePacket b = new TextMessagePacket(-1, 101, "@3");
        PacketCache.put(a);
        PacketCache.put(b);
        // Acking a leaves only b, which keeps store 26 non-empty.
        PacketCache.delete(a.id);
        assertTrue(PacketStore.hasPacket(context));

        // a new start reads them back from the store and goes on numbering after them
        AppConfig.initPreferences(context);
        PacketCache.load();
        // After the reload only b is due, with its id and text intact.
        ArrayList<Packet> due = PacketCache.collectPackets(true);
        assertEquals(1, due.size());
        assertEquals(b.id, due.get(0).id);
        assertEquals("@3", ((TextMessagePacket) due.get(0)).text);
        TextMessagePacket c = new TextMessagePacket(-1, 101, "@4");
        PacketCache.put(c);
        // Numbering carries on from the reloaded packets, so c gets b's id plus 1.
        assertEquals(b.id + 1, c.id);

        PacketCache.delete(b.id);
        PacketCache.delete(c.id);
        // With every packet acked, store 26 is gone and hasPacket is false again.
        assertFalse(PacketStore.hasPacket(context));
    }

    @Test
    public void cacheTakesPutsAndAcksWhileAResendPassCollects() throws Exception {
        for (int i = 0; i < 20; i++) PacketCache.put(new TextMessagePacket(-1, 101, "@" + i));
        // A second thread puts and acks 500 packets while this thread keeps collecting. Every pass
        // must still see the first 20 and must not throw.
        Thread acks = new Thread(() -> {
            for (int i = 0; i < 500; i++) {
                TextMessagePacket p = new TextMessagePacket(-1, 101, "@5");
                PacketCache.put(p);
                PacketCache.delete(p.id);
            }
        });
        acks.start();
        while (acks.isAlive()) assertTrue(PacketCache.collectPackets(true).size() >= 20);
        // Drains the 20 packets so that no store 26 survives into later tests.
        for (Packet p : (ArrayList<Packet>) PacketCache.collectPackets(true)) PacketCache.delete(p.id);
        assertFalse(PacketStore.hasPacket(context));
    }

    @Test
    public void encryptedPrefsAndZoneCacheRoundTrip() throws Exception {
        String secret = AesCipher.encryptString("пароль 1234");
        assertTrue(secret.matches("[A-Za-z0-9+/=]+"));
        // Encrypting the same text twice gives different results, yet both decrypt to the
        // original.
        assertNotEquals(secret, AesCipher.encryptString("пароль 1234"));
        assertEquals("пароль 1234", AesCipher.decryptString(secret));

        // resetting the servers stores the port the way loadConfig reads it back
        AppConfig.setCityId("201");
        AppConfig.resetServers();
        // For city 201 the reset stores the port 4236, encrypted, under "port".
        assertEquals("4236", AesCipher.decryptString(AppConfig.getPreference("port")));

        String zones = "{\"taxometer_zones\":[{\"name\":\"Центр\",\"type\":\"город\"}]}";
        String packed = AppUtils.compress(zones);
        assertTrue(packed.matches("[A-Za-z0-9+/=]+"));
        assertEquals(zones, AppUtils.decompress(packed));
    }

    /**
     * Builds a box 0.02 degrees of latitude tall, from lat to lat + 0.02, and spanning longitudes
     * 50.80 to 50.86.
     */
    private static TaxiPolygon square(String name, double lat) {
        return TaxiPolygon.fromJson((JSONObject) JSONValue.parse("{\"name\":\"" + name + "\",\"points\":[["
                + lat + ",50.80],[" + lat + ",50.86],[" + (lat + 0.02) + ",50.86],[" + (lat + 0.02) + ",50.80]]}"));
    }

    @Test
    public void zoneLookupKeepsTheLastTwoZones() {
        PolygonList list = new PolygonList();
        TaxiPolygon centre = square("Центр", 61.66);
        TaxiPolygon south = square("12", 61.64);
        list.add(centre);
        list.add(south);
        PolygonLocator locator = new PolygonLocator(list);

        // Centre spans 61.66–61.68 and south spans 61.64–61.66, so 61.67 lands in centre and
        // 61.645 lands in south.
        assertSame(centre, locator.locate(new GeoPoint(61.67, 50.83)));
        assertSame(south, locator.locate(new GeoPoint(61.645, 50.83)));
        // A miss at 61.70 returns null and leaves the last two hits as they were: south last,
        // centre before it.
        assertNull(locator.locate(new GeoPoint(61.70, 50.83)));
        assertSame(south, locator.lastFound);
        assertSame(centre, locator.previousFound);
        assertSame(centre, locator.locate(new GeoPoint(61.675, 50.81)));
    }
}
