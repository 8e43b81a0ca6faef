/*
 * On each timer tick, refreshes the taximeter buttons and clears the message label on the UI
 * thread.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class TaxometrTickTask extends SafeRunnable {
	final TaxometrTickTimer task;

	TaxometrTickTask(TaxometrTickTimer task) {
		this.task = task;
	}

	@Override
	public final void runUnsafe() {
		task.win.updateButtons();
		task.win.messageLabel.setText("");
	}
}
