/*
 * A timer task that posts a TaxometrTickTask to the window's UI thread.
 */
package ru.nordavan.taxi.activities;

import java.util.TimerTask;

final class TaxometrTickTimer extends TimerTask {
	final TaxometrWin win;

	TaxometrTickTimer(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void run() {
		win.runOnUiThread(new TaxometrTickTask(this));
	}
}
