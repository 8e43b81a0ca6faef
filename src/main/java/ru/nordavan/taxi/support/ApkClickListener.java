/*
 * Positive-button handler for the update prompt. It launches the package installer on Taxi.apk in
 * ApkUpdater.apkDir, whichever button index is passed.
 */
package ru.nordavan.taxi.support;

import android.content.DialogInterface;

final class ApkClickListener
        implements android.content.DialogInterface.OnClickListener

{
    final ApkUpdater owner;    

    ApkClickListener(ApkUpdater updater) {
        owner=updater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkUpdater.installApk((ApkUpdater.apkDir + "Taxi.apk"));
    }
}
