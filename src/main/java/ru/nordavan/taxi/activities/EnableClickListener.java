/*
 * Handles the enable button: it turns the meter on, sets when the next waypoint is due, tells the
 * stay tracker, starts a tick and plays the arrival sound.
 */
package ru.nordavan.taxi.activities;

import android.view.View;

import app.util.FlagStore;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.AudioAnnouncer;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.services.MainService;

final class EnableClickListener implements View.OnClickListener {
	final TaxometrWin win;

	EnableClickListener(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void onClick(View v) {
		TaxometrWin.getMeter().setEnabled(true);
		// The next waypoint is due in 60 s.
		TaxometrWin.markWaypointTime = System.currentTimeMillis()
				+ 60000L;

		if (AppConfig.isTestCallId()) {
			// This overwrites the 60 s value, so test call ids get a 15 s interval instead.
			TaxometrWin.markWaypointTime = System.currentTimeMillis() + 15000L;
		}
		
		// The event carries the last valid GPS position, so time spent standing is measured from
		// the point where the meter was enabled.
		TaxometrWin.getMeter().getStayTracker().handleEvent(FlagStore.create("action", "enable", "position", TaxiController.getValidGps()));
		
		// The first tick runs through MainService instead of waiting for the next timer tick.
		MainService.execute(new EnableTask(this));
		AudioAnnouncer.playTaximeterArrival(win);
	}
}
