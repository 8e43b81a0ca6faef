/*
 * Sets a list preference's summary to the label of the selected entry, so the setting shows its
 * current choice.
 */
package ru.nordavan.taxi.activities;

import android.preference.ListPreference;

final class SummaryRunnable implements Runnable {
	final SummaryUpdater parent;
	private final ListPreference preference;

	SummaryRunnable(SummaryUpdater parent, ListPreference preference) {
		this.parent = parent;
		this.preference = preference;
	}

	@Override
	public final void run() {
		preference.setSummary(preference.getEntry());
	}
}
