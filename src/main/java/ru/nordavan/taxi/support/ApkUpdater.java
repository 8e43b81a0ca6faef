/*
 * Downloads an application package from the configured server and then prompts the user to install
 * it. startUpdate records the current activity and starts a background UpdateTask unless
 * updateThread is still set. That task calls downloadApk and, if the meter is not running, posts
 * the shared instance to the UI thread. There runUnsafe shows either the server's message or the
 * install dialogs. The static activity, apkDir, message and updateThread fields carry state
 * between these steps. downloadApk must run before installApk or the dialog listeners, because
 * they read activity and apkDir.
 */
package ru.nordavan.taxi.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;

public final class ApkUpdater extends SafeRunnable {
    /**
     * Activity used for file access, dialogs and starting the installer. It is null until
     * startUpdate or UpdateTask sets it.
     */
    static Activity activity = null;
    /**
     * Files directory path with a trailing slash, set by downloadApk. The listeners append
     * Taxi.apk to it.
     */
    static String apkDir;
    static ApkUpdater instance = new ApkUpdater();
    /**
     * Text the server sent instead of a package. An empty string means the response is kept as the
     * package.
     */
    static String message = "";
    /**
     * Running download thread. UpdateTask clears it when it finishes, so startUpdate can start
     * another.
     */
    static Thread updateThread;
    /**
     * True only while runUnsafe's body is executing.
     */
    boolean checking = false;

    public static void deleteApk(Context context) {
        deleteApkFile(context, false);
    }

    /**
     * Removes Taxi.apk from app-private storage and, unless keepServers is true, also resets the
     * server list in AppConfig.
     */
    public static void deleteApkFile(Context context, boolean keepServers) {
        context.deleteFile("Taxi.apk");
        if (!keepServers)
            AppConfig.resetServers();
    }

    /**
     * Streams the server response into fileName.tmp and renames it to fileName only when no
     * message was found. Requires activity to be set. I/O exceptions are printed and not rethrown.
     */
    public static void downloadApk(String fileName) {
        int i = 0;
        File filesDir = activity.getFilesDir();
        apkDir = filesDir.getPath() + "/";
        FileOutputStream output = null;
        DataInputStream input = null;
        try {
            output = activity.openFileOutput(fileName + ".tmp", Context.MODE_WORLD_READABLE);
            // The query carries the call id, the password and the app version prefixed with "a".
            String query = "Taxi.php?callid=" + AppConfig.callId + "&passwd=" + AppConfig.password + "&version=a" + AppConfig.getAppVersion();
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + "/TaxiPDA/" + query).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            input = new DataInputStream(connection.getInputStream());
            byte[] buffer = new byte[4096];
            // Only this first chunk, at most 4096 bytes, is inspected for a message.
            int j = input.read(buffer, 0, buffer.length);
            message = "";
            // a leading '@' marks a zero-terminated server message instead of the package
            if (buffer[0] == 64) {
                // Scans from index 1 to the first zero byte. For example, '@','H','i',0 stops at
                // i=3, so the message is the 2 bytes "Hi".
                do
                    i++;
                while (buffer[i] != 0);
                message = new String(buffer, 1, i - 1);
            }
            // The whole response is written, first chunk and any message bytes included.
            while (j != -1) {
                output.write(buffer, 0, j);
                j = input.read(buffer, 0, buffer.length);
            }
            input.close();
            output.close();
            // When a message arrived, the .tmp file stays and any existing Taxi.apk is left in
            // place.
            if (message.equals("")) {
                File tmpFile = new File(filesDir, fileName + ".tmp");
                File apkFile = new File(filesDir, fileName);
                tmpFile.renameTo(apkFile);
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        finally {
            // closed on a failed read or write too; closing the input also releases the connection
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void startUpdate() {
        // Captured before the thread starts, because downloadApk needs the activity for its files
        // directory.
        activity = WinManager.getCurrent();

        if (updateThread == null) {
            updateThread = new Thread(new UpdateTask());
            updateThread.start();
        }
    }

    public static void installApk(String path) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Runs on the UI thread. It shows the server message if one arrived; otherwise it shows the
     * install prompt, plus a second prompt when installs from unknown sources are off.
     */
    @Override
    public final synchronized void runUnsafe() {
        if (!checking) {
            checking = true;

            if (!message.equals("")) {
                WinManager.showMessage(message, -1, (byte)1);
            }
            else {
                new AlertDialog.Builder(activity).setMessage("Сейчас будет запущен процесс обновления, подтвердите все действия.").setOnCancelListener(new ApkCancelListener(this)).setPositiveButton("Продолжить", new ApkClickListener(this)).show();

                // getInt returns the default 0 when the setting is absent, so the settings prompt
                // also appears in that case.
                if (Settings.Secure.getInt(activity.getContentResolver(), "install_non_market_apps", 0) == 0)
                    new AlertDialog.Builder(activity).setMessage("Для успешной установки обновления, разрешите установку приложения из неизвестных источников (поставьте галочку \"Неизвестные источники\").").setOnCancelListener(new SettingsCancelListener(this)).setPositiveButton("Продолжить", new SettingsClickListener(this)).show();
            }

            // Reset so a later posting of the shared instance shows the dialogs again.
            checking = false;
        }
    }

}
