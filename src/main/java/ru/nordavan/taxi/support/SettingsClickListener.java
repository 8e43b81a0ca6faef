/*
 * Positive-button handler for the unknown-sources prompt. It opens the system application settings
 * screen through ApkUpdater's stored activity, whatever button index is passed.
 */
package ru.nordavan.taxi.support;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final ApkUpdater owner;

    SettingsClickListener(ApkUpdater updater) {
        owner=updater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_SETTINGS");
        ApkUpdater.activity.startActivity(intent);
    }
}
