/*
 * A timer task that calls onTick directly on the timer thread, without posting it to the UI
 * thread.
 */
package ru.nordavan.taxi.activities;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {
	final TaxometrWin win;

	UpdateTimerTask(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void run() {
		win.onTick();
	}
}
