/*
 * Updates the cost, travel time, distance and tariff labels on the taximeter window in a single
 * pass.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class RefreshAllTask extends SafeRunnable {
	final TaxometrWin win;

	RefreshAllTask(TaxometrWin win) {
		this.win = win;
	}

	@Override
	public final void runUnsafe() {
		win.updateCost();
		win.updateTravelTime();
		win.updateLength();
		win.updateTariffInfo();
	}
}
