/*
 * Sends the driver to the parkings window with an error text that says the taximeter is
 * deactivated and gives the current GPS status.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;

import ru.nordavan.taxi.support.TaxiUtils;

final class DeactivatedRunnable implements Runnable {
	final TaxometrWin win;

	DeactivatedRunnable(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void run() {
		Bundle args = new Bundle();
		String status = TaxiUtils.getGpsStatusMessage();
		args.putString("error", "Таксометер деактивирован.\n" + status);
		// This overload finishes the calling window, so the taximeter screen is replaced rather
		// than kept on the stack.
		WinManager.openWindow(win, ParkingsWin.class, args);
	}
}
