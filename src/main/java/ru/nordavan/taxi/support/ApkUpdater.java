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
    static Activity activity = null;
    static String apkDir;
    static ApkUpdater instance = new ApkUpdater();
    static String message = "";
    static Thread updateThread;
    boolean checking = false;

    public static void deleteApk(Context paramContext) {
        deleteApkFile(paramContext, false);
    }

    public static void deleteApkFile(Context paramContext, boolean paramBoolean) {
        paramContext.deleteFile("Taxi.apk");
        if (!paramBoolean)
            AppConfig.resetServers();
    }

    public static void downloadApk(String paramString) {
        int i = 0;
        File localFile = activity.getFilesDir();
        apkDir = localFile.getPath() + "/";
        FileOutputStream localFileOutputStream = null;
        DataInputStream localDataInputStream = null;
        try {
            localFileOutputStream = activity.openFileOutput(paramString + ".tmp", Context.MODE_WORLD_READABLE);
            String query = "Taxi.php?callid=" + AppConfig.callId + "&passwd=" + AppConfig.password + "&version=a" + AppConfig.getAppVersion();
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + "/TaxiPDA/" + query).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            localDataInputStream = new DataInputStream(connection.getInputStream());
            byte[] arrayOfByte = new byte[4096];
            int j = localDataInputStream.read(arrayOfByte, 0, arrayOfByte.length);
            message = "";
            // a leading '@' marks a zero-terminated server message instead of the package
            if (arrayOfByte[0] == 64) {
                do
                    i++;
                while (arrayOfByte[i] != 0);
                message = new String(arrayOfByte, 1, i - 1);
            }
            while (j != -1) {
                localFileOutputStream.write(arrayOfByte, 0, j);
                j = localDataInputStream.read(arrayOfByte, 0, arrayOfByte.length);
            }
            localDataInputStream.close();
            localFileOutputStream.close();
            if (message.equals("")) {
                File localFile2 = new File(localFile, paramString + ".tmp");
                File localFile1 = new File(localFile, paramString);
                localFile2.renameTo(localFile1);
            }
        }
        catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
            return;
        }
        catch (IOException localIOException) {
            localIOException.printStackTrace();
            return;
        }
        finally {
            // closed on a failed read or write too; closing the input also releases the connection
            try {
                if (localDataInputStream != null) localDataInputStream.close();
                if (localFileOutputStream != null) localFileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void startUpdate() {
        activity = WinManager.getCurrent();

        if (updateThread == null) {
            updateThread = new Thread(new UpdateTask());
            updateThread.start();
        }
    }

    public static void installApk(String paramString) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setDataAndType(Uri.parse("file://" + paramString), "application/vnd.android.package-archive");
        activity.startActivity(localIntent);
    }

    @Override
    public final synchronized void runUnsafe() {
        if (!checking) {
            checking = true;

            if (!message.equals("")) {
                WinManager.showMessage(message, -1, (byte)1);
            }
            else {
                new AlertDialog.Builder(activity).setMessage("Сейчас будет запущен процесс обновления, подтвердите все действия.").setOnCancelListener(new ApkCancelListener(this)).setPositiveButton("Продолжить", new ApkClickListener(this)).show();

                if (Settings.Secure.getInt(activity.getContentResolver(), "install_non_market_apps", 0) == 0)
                    new AlertDialog.Builder(activity).setMessage("Для успешной установки обновления, разрешите установку приложения из неизвестных источников (поставьте галочку \"Неизвестные источники\").").setOnCancelListener(new SettingsCancelListener(this)).setPositiveButton("Продолжить", new SettingsClickListener(this)).show();
            }

            checking = false;
        }
    }

}
