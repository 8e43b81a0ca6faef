/*
 * Pushes a parkings array to ParkingsWin, then passes TaxiController's last message on as a park
 * status.
 */
package ru.nordavan.taxi.data;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.confirm.packet.ParkStatusPacket;

public final class ParkingsTask extends SafeRunnable {
	private Parking[] parkings;

	public ParkingsTask(Parking[] p) {
		parkings = p;
	}

    @Override
	public final void runUnsafe() {
		ParkingsWin.updateParkings(parkings);
		// The cast assumes lastMessage is a ParkStatusPacket; SafeRunnable logs any exception
		// thrown here.
		if(TaxiController.lastMessage != null)
			ParkingsWin.onParkStatus((ParkStatusPacket) TaxiController.lastMessage);
	}
}
