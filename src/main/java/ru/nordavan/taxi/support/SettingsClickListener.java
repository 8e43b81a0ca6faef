package ru.nordavan.taxi.support;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final ApkUpdater owner;

    SettingsClickListener(ApkUpdater paramApkUpdater) {
        owner=paramApkUpdater;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_SETTINGS");
        ApkUpdater.activity.startActivity(localIntent);
    }
}
