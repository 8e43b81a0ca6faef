/*
 * Plays the free-state alert sound for the given activity.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;

import ru.nordavan.taxi.AudioAnnouncer;
import ru.nordavan.taxi.data.SafeRunnable;

final class ScreenOnTask extends SafeRunnable {
	private final Activity activity;

	ScreenOnTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void runUnsafe() {
		AudioAnnouncer.playFreeAlert(activity);
	}
}
