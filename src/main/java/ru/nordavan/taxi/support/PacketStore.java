/*
 * save writes a packet through Packet.write into bytes and stores them as a preference string;
 * load reverses this through Packet.read, and remove blanks the entry. These three are
 * synchronized on the class, while hasPacket reads the default shared preferences directly,
 * without locking.
 */
package ru.nordavan.taxi.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.confirm.packet.Packet;

/**
 * Keeps one packet per type across restarts: the framed packet, Base64-encoded, in the app's
 * preferences under "packet<type>". An empty value means nothing is stored.
 */
public final class PacketStore {

    private static String key(byte type) {
        // Type 27 gives the key "packet27".
        return "packet" + type;
    }

    public static synchronized void save(byte type, Packet p) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            p.write(new DataOutputStream(bytes));
            AppConfig.savePreference(key(type), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(PacketStore.class.getSimpleName(), "save(" + type + ")", e);
        }
    }

    public static synchronized Packet load(byte type) {
        String stored = AppConfig.getPreference(key(type));
        // A blank value, as written by remove, means nothing is stored.
        if (stored.equals(""))
            return null;
        try {
            return Packet.read(new DataInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))));
        } catch (Exception e) {
            Log.e(PacketStore.class.getSimpleName(), "load(" + type + ")", e);
            // A value that no longer decodes or parses gives null, as if nothing were stored, and
            // stays in preferences.
            return null;
        }
    }

    public static synchronized void remove(byte type) {
        AppConfig.savePreference(key(type), "");
    }

    /**
     * True when an order (27), a trip (30) or unsent packets (26) wait from before the restart.
     */
    public static boolean hasPacket(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Any one of the three keys holding a non-empty value is enough.
        return !prefs.getString(key((byte) 27), "").equals("")
                || !prefs.getString(key((byte) 30), "").equals("")
                || !prefs.getString(key((byte) 26), "").equals("");
    }
}
