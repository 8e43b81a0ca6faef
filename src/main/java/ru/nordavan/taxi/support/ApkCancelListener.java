/*
 * Dialog cancel handler that still launches installation of Taxi.apk from ApkUpdater.apkDir when
 * the update prompt is dismissed.
 */
package ru.nordavan.taxi.support;

import android.content.DialogInterface;

final class ApkCancelListener
        implements DialogInterface.OnCancelListener
{
    final ApkUpdater owner;

    ApkCancelListener(ApkUpdater updater) {
        owner=updater;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ApkUpdater.installApk((ApkUpdater.apkDir + "Taxi.apk"));
    }
}
