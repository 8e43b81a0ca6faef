/*
 * First step of starting a trip: it builds the meter from the chosen tariff and then chains to
 * MeterStartTask, which continues the start on the UI thread.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.services.MainService;

final class MeterCreateTask extends SafeRunnable {
	private final TariffRecord meterInfo;
	final TaxometrWin win;

	MeterCreateTask(final TaxometrWin win, final TariffRecord meterInfo) {
		this.win = win;
		this.meterInfo = meterInfo;
	}

	@Override
	public final void runUnsafe() {
		// The meter is stored in a static field, so every window that reads TaxometrWin.meter sees
		// the new one.
		TaxometrWin.meter = Taxometer.create(meterInfo);
		TaxometrWin.meter.start();
		// The meter is seeded with the current GPS event after start(), so distance is counted
		// from the boarding point.
		TaxometrWin.meter.addPosition(TaxiController.currentGpsEvent);
		MainService.execute(new MeterStartTask(this, meterInfo));
	}

}
