package ru.nordavan.taxi.support;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsCancelListener
        implements DialogInterface.OnCancelListener
{
    final ApkUpdater owner;

    SettingsCancelListener(ApkUpdater paramApkUpdater) {
        owner=paramApkUpdater;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_SETTINGS");
        ApkUpdater.activity.startActivity(localIntent);
    }
}
