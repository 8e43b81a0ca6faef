package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class ShiftChoiceListener implements DialogInterface.OnClickListener {
	final StartShiftWin win;
	private final String driverName;

	ShiftChoiceListener(final StartShiftWin win, final String driverName) {
		this.win = win;
		this.driverName = driverName;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The chosen driver is passed on to the camera preview.
		win.openCameraPreview(driverName); 
	}
}
