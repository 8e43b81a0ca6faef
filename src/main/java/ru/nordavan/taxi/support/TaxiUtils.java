/*
 * Static helpers for a stored-time GPS check, MD5 hex hashing, device identification, code
 * stripping and building JSON values. saveGpsTime writes the encrypted server time plus device id.
 * checkGpsTime later decrypts that value and compares it with the device and the current GPS time.
 * The check keeps its verdict in gpsState and its reason in gpsErrorCode, which
 * getGpsStatusMessage turns into user text.
 */
package ru.nordavan.taxi.support;

import android.telephony.TelephonyManager;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.net.ServerConnection;

public final class TaxiUtils
{
    private static final char[] hexDigitsLower = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
    private static final char[] hexDigitsUpper = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };
    /**
     * Reason for the last check result: 0 no stored time, 1 no GPS fix, 2 stored time too old, 3
     * device id mismatch. It stays -1 until a check sets it.
     */
    public static short gpsErrorCode = -1;
    /**
     * Cached verdict: 1 passed, 0 failed, -1 not yet decided. Once it is 0 or 1, checkGpsTime
     * returns it without rechecking.
     */
    public static short gpsState = -1;
    public static final Charset utf8 = Charset.forName("UTF-8");

    public static boolean checkGpsTime()
    {
        int i = 86400;
        if (gpsState == 1)
            return true;
        if (gpsState == 0)
            return false;
        String str1 = AppConfig.getPreference("gpsTime");
        if (str1.equals(""))
        {
            gpsState = 0;
            gpsErrorCode = 0;
            return false;
        }
        // stored value: a 10-digit time in seconds followed by the device id
        String str2 = AesCipher.decryptString(str1);
        String str3 = getDeviceId2();
        // A device id mismatch fails with code 3 and caches the failure.
        if (!str2.substring(10).equals(str3))
        {
            gpsState = 0;
            gpsErrorCode = 3;
            return false;
        }
        int j = Integer.parseInt(str2.substring(0, 10));
        // Without a GPS fix the check passes with code 1 and leaves gpsState unchanged, so it runs
        // again next time. With a fix and an age within the limit, saveGpsTime refreshes the
        // stored value and sets gpsState to 1.
        if (!TaxiController.hasGps())
            gpsErrorCode = 1;
        else if ((TaxiController.getValidGps().time - j) / i > AppConfig.retryLimit)
        {
            // Reached when GPS time minus stored time, divided by 86400, exceeds
            // AppConfig.retryLimit. For example, a difference of 172800 gives 2, which fails when
            // retryLimit is 1.
            gpsErrorCode = 2;
            gpsState = 0;
            return false;
        }
        else
            saveGpsTime();
        return true;
    }

    /**
     * Maps each byte to two characters from the 16-entry table, high nibble first. For example,
     * byte 0x3C yields table[3] then table[12].
     */
    private static char[] encodeHex(byte[] paramArrayOfByte, char[] paramArrayOfChar)
    {
        int i = paramArrayOfByte.length;
        char[] arrayOfChar = new char[i << 1];
        int k = 0;
        for (int m = 0; m < i; m++)
        {
            int n = k + 1;
            arrayOfChar[k] = paramArrayOfChar[((paramArrayOfByte[m] & 0xF0) >>> 4)];
            k = n + 1;
            arrayOfChar[n] = paramArrayOfChar[(paramArrayOfByte[m] & 0xF)];
        }
        return arrayOfChar;
    }

    /**
     * Returns the current activity's telephony device id. If that id is null or the lookup throws,
     * it returns AppConfig.callId as text, logging any exception.
     */
    public static String getDeviceId2()
    {
        String s = String.valueOf(AppConfig.callId);
        try
        {
            String deviceId = ((TelephonyManager)WinManager.getCurrent().getSystemService("phone")).getDeviceId();
            if (deviceId != null)
                return deviceId;
        }
        catch (Exception localException)
        {
            ServerConnection.logException(localException);
        }
        return s;
    }

    /**
     * Unknown codes, the initial -1 included, give an empty string.
     */
    public static String getGpsStatusMessage() {
        String message = "";
        switch (gpsErrorCode) {
            case 0:
                message = "Не было подключений к серверу, необходимо подключится.";
                break;
            case 1:
                message = "Необходимо дождаться нахождения спутников.";
                break;
            case 2:
                message = "Просрочена дата, необходимо подключится к серверу.";
                break;
            case 3:
                message = "Была смена позывного, необходимо подключится к серверу.";
        }
        
        return message;
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked IllegalArgumentException so
     * callers need not handle it.
     */
    private static MessageDigest getDigest(String paramString)
    {
        try
        {
            return MessageDigest.getInstance(paramString);
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
            throw new IllegalArgumentException(localNoSuchAlgorithmException);
        }
    }

    /**
     * Hashes the UTF-8 bytes of the input and encodes the 16-byte MD5 result as 32 characters from
     * hexDigitsLower.
     */
    public static String md5Hex(String paramString)
    {
        Log.i("Utils", "md5Hex(" + paramString + ")");
        byte[] arrayOfByte = paramString == null ? null : paramString.getBytes(utf8);
        return new String(encodeHex(getDigest("MD5").digest(arrayOfByte), hexDigitsLower));
    }

    /**
     * Null-tolerant equality: when the first argument is null, it equals only null.
     */
    public static boolean objectsEqual(Object paramObject1, Object paramObject2)
    {
        return (paramObject1 == paramObject2) || ((paramObject1 != null) && (paramObject1.equals(paramObject2)));
    }

    public static void saveGpsTime()
    {
        gpsState = 1;
        // The server time is followed directly by the device id. checkGpsTime expects exactly 10
        // leading digits, so the seconds value must have 10 digits.
        AppConfig.savePreference("gpsTime", AesCipher.encryptString(TaxiController.getServerTimeSeconds() + getDeviceId2()));
    }

    public static String stripCodes(String paramString)
    {
        // Null and empty strings are returned unchanged.
        if ((paramString == null) || (paramString.isEmpty()))
            return paramString;
        // Removes each "к-" followed by one Latin letter or digit. For example, "к-5 test" becomes
        // " test".
        return paramString.replaceAll("к-[0-9a-zA-Z]", "");
    }

    public static JSONArray toJsonArray(Object... paramArrayOfObject)
    {
        JSONArray localJSONArray = new JSONArray();
        // The arguments are added in their given order.
        localJSONArray.addAll(Arrays.asList(paramArrayOfObject));
        return localJSONArray;
    }

    // arguments are alternating keys and values
    public static JSONObject toJsonObject(Object... paramArrayOfObject)
    {
        JSONObject localJSONObject = new JSONObject();
        Object localObject2 = null;
        int i = paramArrayOfObject.length;
        int j = 0;
        while (j < i)
        {
            Object localObject1 = paramArrayOfObject[j];
            // A key is pending when localObject2 is non-null. After a put the value is cleared so
            // it does not become the next key. A null key shifts the pairing: (null, "a", 1)
            // stores a=1. A trailing unpaired key is dropped.
            if (localObject2 != null)
            {
                localJSONObject.put(localObject2, localObject1);
                localObject1 = null;
            }
            j++;
            localObject2 = localObject1;
        }
        return localJSONObject;
    }
}
