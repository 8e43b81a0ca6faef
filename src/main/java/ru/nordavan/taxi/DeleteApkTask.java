/*
 * A SafeRunnable that deletes the downloaded APK for the current activity; the time-packet handler
 * posts it with runOnUiThread.
 */
package ru.nordavan.taxi;

import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.support.ApkUpdater;

final class DeleteApkTask extends SafeRunnable {
  @Override
  public final void runUnsafe() {
    ApkUpdater.deleteApkFile(WinManager.getCurrent(), true);
  }
}
