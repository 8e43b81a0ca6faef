/*
 * Passes the list of driver names to the start-shift window for it to handle.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class ShowShiftsTask extends SafeRunnable {
	private final String[] drivers;

	ShowShiftsTask(final String[] drivers) {
		this.drivers = drivers;
	}

	@Override
	public final void runUnsafe() {
		StartShiftWin.instance.handleDrivers(drivers);
	}

}
