/*
 * Cancel handler for the unknown-sources prompt. Even when the prompt is dismissed, it opens the
 * system application settings screen through the activity ApkUpdater stored.
 */
package ru.nordavan.taxi.support;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsCancelListener
        implements DialogInterface.OnCancelListener
{
    final ApkUpdater owner;

    SettingsCancelListener(ApkUpdater updater) {
        owner=updater;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_SETTINGS");
        ApkUpdater.activity.startActivity(intent);
    }
}
