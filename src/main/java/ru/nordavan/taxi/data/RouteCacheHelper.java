/*
 * Creates the SQLite table for cached routes, with one row per route hash holding its points,
 * data, creation time and use count, and offers an MD5 hex helper. The null name given to
 * SQLiteOpenHelper makes the database in-memory. onCreate therefore runs on first open, and the
 * cache lasts only while the database is open.
 */
package ru.nordavan.taxi.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.MessageDigest;

public final class RouteCacheHelper extends SQLiteOpenHelper {

    public static final String ROUTECACHE_TABLE_NAME = "ROUTECACHE";

    public RouteCacheHelper(Context context) {
        super(context, null, null, 1);
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex digits; any exception, including one
     * from a null input, gives null.
     */
    public static String md5(String val) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuffer buf = new StringBuffer();
            for (byte b : digest) {
                buf.append(String.format("%02x", b & 0xff));
            }
            return buf.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The unique index keeps one row per RCHASH, so inserting a hash that is already present
        // fails.
        String[] query = {
            String.format("CREATE TABLE %s("
                + "_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + "RCHASH TEXT NOT NULL, "
                + "RCPOINTS TEXT NOT NULL, "
                + "RCCREATED DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, "
                + "RCUSECOUNT INTEGER NOT NULL DEFAULT 0, "
                + "RCDATA TEXT NOT NULL)"
                , ROUTECACHE_TABLE_NAME),
            String.format("CREATE UNIQUE INDEX IDX_RCHASH ON %s(RCHASH)", ROUTECACHE_TABLE_NAME)
        };
        for (String sql : query) {
            db.execSQL(sql);
        }
    }

    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
