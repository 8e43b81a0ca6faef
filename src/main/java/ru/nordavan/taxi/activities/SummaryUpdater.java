/*
 * Posts a SummaryRunnable to the settings window's UI thread, so the preference summary is updated
 * there.
 */
package ru.nordavan.taxi.activities;

import android.preference.ListPreference;

final class SummaryUpdater implements Runnable {
	final SettingsWin win;
	private final ListPreference preference;

	SummaryUpdater(SettingsWin win, ListPreference preference) {
		this.win = win;
		this.preference = preference;
	}

	@Override
	public final void run() {
		win.runOnUiThread(new SummaryRunnable(this, preference));
	}
}
