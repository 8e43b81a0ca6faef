package ru.nordavan.taxi.support;

import android.content.DialogInterface;

final class ApkCancelListener
        implements DialogInterface.OnCancelListener
{
    final ApkUpdater owner;

    ApkCancelListener(ApkUpdater paramApkUpdater) {
        owner=paramApkUpdater;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        ApkUpdater.installApk((ApkUpdater.apkDir + "Taxi.apk"));
    }
}
