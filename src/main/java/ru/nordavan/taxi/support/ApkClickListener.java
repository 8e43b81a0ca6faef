package ru.nordavan.taxi.support;

import android.content.DialogInterface;

final class ApkClickListener
        implements android.content.DialogInterface.OnClickListener

{
    final ApkUpdater owner;    

    ApkClickListener(ApkUpdater paramApkUpdater) {
        owner=paramApkUpdater;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ApkUpdater.installApk((ApkUpdater.apkDir + "Taxi.apk"));
    }
}
