/*
 * A timer thread fires this task, and it posts an AlarmTickTask to the window's UI thread because
 * views can only be changed there.
 */
package ru.nordavan.taxi.activities;

import java.util.TimerTask;

final class AlarmTimerTask extends TimerTask {
	final TaxometrWin win;

	AlarmTimerTask(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void run() {
		win.runOnUiThread(new AlarmTickTask(this));
	}
}
