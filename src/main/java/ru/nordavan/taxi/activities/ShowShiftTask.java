/*
 * Shows a shift status dialog on the start-shift window.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class ShowShiftTask extends SafeRunnable { // showDialog Runnable
	private final String status;

	ShowShiftTask(String status) {
		this.status = status;
	}

	@Override
	public final void runUnsafe() {
		// This relies on StartShiftWin.instance already being set when the task runs.
		StartShiftWin.instance.showDialog(status);
	}
}
