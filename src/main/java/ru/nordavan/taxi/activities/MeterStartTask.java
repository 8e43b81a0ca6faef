/*
 * Middle step of the start chain: it moves from the MainService context to the taximeter window's
 * UI thread to run OrderStartTask.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.data.TariffRecord;

final class MeterStartTask extends SafeRunnable {
	final MeterCreateTask task;
	private final TariffRecord info;

	MeterStartTask(MeterCreateTask task, TariffRecord info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public final void runUnsafe() {
		task.win.runOnUiThread(new OrderStartTask(this, info));
	}
}
