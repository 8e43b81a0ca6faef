/*
 * Background body of the update thread. It downloads Taxi.apk, refreshes ApkUpdater.activity to
 * the current window, and posts the install prompt to the UI thread only when the meter is not
 * running.
 */
package ru.nordavan.taxi.support;

import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

final class UpdateTask
        extends SafeRunnable
{
    @Override
    public final void runUnsafe()
    {
        try
        {
            ApkUpdater.downloadApk("Taxi.apk");
            ApkUpdater.activity = WinManager.getCurrent();
            if (!TaxometrWin.getMeter().isRunning())
                ApkUpdater.activity.runOnUiThread(ApkUpdater.instance);
            return;
        }
        catch (Exception e)
        {
            ServerConnection.logException(e);
            return;
        }
        finally
        {
            // Cleared on every outcome, so startUpdate can launch a new download.
            ApkUpdater.updateThread = null;
        }
    }
}
