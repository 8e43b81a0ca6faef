/*
 * Refreshes the parkings window's title.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class ParkingsRefreshTask extends SafeRunnable {
	final ParkingsWin win;

	ParkingsRefreshTask(ParkingsWin win) {
		this.win = win;
	}

	@Override
	public final void runUnsafe() {
		win.updateTitle();
	}
}
