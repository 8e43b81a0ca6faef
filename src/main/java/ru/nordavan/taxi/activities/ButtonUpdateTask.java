/*
 * Carries a single button change to the UI thread, and the constructor used decides the mode.
 */
package ru.nordavan.taxi.activities;

import android.view.View;
import android.widget.Button;

import ru.nordavan.taxi.data.SafeRunnable;

// sets a button's text or background, or with an id installs its click handler
final class ButtonUpdateTask extends SafeRunnable implements View.OnClickListener {
	Button button = null;
	String text = null;
	/**
	 * A value of 0 means the background is left as it is.
	 */
	int background = 0;

	/**
	 * -1 marks the text/background mode, and any other value selects the click-handler mode.
	 */
	int id = -1;
	ParkingsWin parkings;
	
	public ButtonUpdateTask (Button b, String t, int c) {
		button = b;
		text = t;
		background = c;
	}
	
	public ButtonUpdateTask (Button b, String t) {
		button = b;
		text = t;
	}
	public ButtonUpdateTask (Button b, int c) {
		button = b;
		background = c;
	}
	public ButtonUpdateTask (Button b, int i, ParkingsWin p) {
		button = b;
		id = i;
		parkings = p;
	}
	
	
	@Override
	public final void runUnsafe() {
		if (id != -1) {
			// The task registers itself, so a later click calls onClick with the stored id.
			button.setOnClickListener(this);
		} else {
			if (text != null) {
				button.setText(text);
			}
			if (background != 0) {
				button.setBackgroundResource(background);
			}
			
			button.refreshDrawableState();
		}
	}

	@Override
	public final void onClick(View v) {
		parkings.onParkingClick(id);
	}
}
