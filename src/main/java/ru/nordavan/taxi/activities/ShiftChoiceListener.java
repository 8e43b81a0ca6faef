package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class ShiftChoiceListener implements DialogInterface.OnClickListener {
	final StartShiftWin win;
	private final String shift;

	ShiftChoiceListener(final StartShiftWin winContext, final String shift) {
		win = winContext;
		this.shift = shift;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The chosen shift is passed on to the camera preview.
		win.openCameraPreview(shift); 
	}
}
