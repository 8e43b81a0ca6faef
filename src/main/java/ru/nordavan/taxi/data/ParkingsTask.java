package ru.nordavan.taxi.data;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.ParkingsWin;

/**
 * Pushes a parking list to the window, then shows the last message again.
 */
public final class ParkingsTask extends SafeRunnable {
	private Parking[] parkings;

	public ParkingsTask(Parking[] p) {
		parkings = p;
	}

    @Override
	public final void runUnsafe2() {
		ParkingsWin.setParkings(parkings);
		if(TaxiController.lastMessage != null)
			TaxiController.showMessage(TaxiController.lastMessage);
	}
}
