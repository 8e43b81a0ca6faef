/*
 * Flashes a set of parking buttons by switching their background colour on a worker loop, posting
 * each change to the UI thread through ParkingsWin.instance. It clears ParkingsWin.alertShown when
 * the loop ends, whether it ends normally or on an exception.
 */
package ru.nordavan.taxi.activities;

import android.widget.Button;

import java.util.ArrayList;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.SafeRunnable;

public final class ButtonBlinkTask extends SafeRunnable {
	final ParkingsWin win;
	Thread thread = null;
	ArrayList buttons;
	
	public ButtonBlinkTask(ParkingsWin win, ArrayList buttons) {
		this.win = win;
		this.buttons = buttons;
	}

	
	// switches the buttons between the two theme colors every 300 ms, 21 steps or until the controller stops
	@Override
	public final void runUnsafe() {
		try {
			boolean colorUpdate = false;
			int count = 0;
			do {
				int color;
				// The flag flips on each pass, so odd passes use colorAlt and even passes use
				// colorBase.
				colorUpdate = !colorUpdate;
				color = colorUpdate ? AppConfig.getTheme().colorAlt : AppConfig.getTheme().colorBase;

				try {
					for (Button button: (ArrayList<Button>) buttons) {
						// The window can close while the loop sleeps, so it is checked again for
						// every button and no update is posted once it is gone.
						if (ParkingsWin.instance != null) {
							ParkingsWin.instance.runOnUiThread(new ButtonUpdateTask(button, color));
						}
					}
				} catch (Exception e) {	}
				
				if (TaxiController.stopped) {
					// Setting 25 ends the loop after this pass, because the increment below makes
					// it 26, which is not below 21.
					count = 25;
				}
				
				// Sleeping blocks the calling thread for up to 21 × 300 ms, about 6.3 s, so this
				// must not run on the UI thread.
				Thread.sleep(300);
				
				count = count + 1;
			} while (count < 21);
			ParkingsWin.alertShown = false;
		} catch (Exception e) {
			ParkingsWin.alertShown = false;
		}
	}
}
