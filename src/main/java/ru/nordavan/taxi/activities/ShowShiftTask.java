package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class ShowShiftTask extends SafeRunnable { // showDialog Runnable
	private final String shift;

	ShowShiftTask(String shift) {
		this.shift = shift;
	}

	@Override
	public final void runUnsafe2() {
		// Uses the static instance of the shift window.
		StartShiftWin.instance.showDialog(shift);
	}
}
