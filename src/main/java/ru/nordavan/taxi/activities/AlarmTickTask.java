/*
 * Runs one alarm countdown tick on the UI thread: it shows the current count on the right button
 * and then decrements it. Once the count reaches zero it returns the taximeter to STARTED and
 * stops the alarm timer.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

final class AlarmTickTask extends SafeRunnable {
	final AlarmTimerTask task;

	AlarmTickTask(final AlarmTimerTask task) {
		this.task = task;
	}

	@Override
	public final void runUnsafe() {
		try { 
			// The label shows the count before the decrement, so a countdown of 3 reads "(3)" on
			// this tick and 2 is stored.
			task.win.rightButton.setText("Тревога (" + task.win.alarmCountdown + ")");
			// The zero tick still shows "(0)" before the switch, and the count then drops to -1.
			if (task.win.alarmCountdown <= 0) {
				task.win.setState(TaxometrState.STARTED);
				if (task.win.alarmTask != null) {
					task.win.alarmTask.cancel();
					// Clearing the field keeps a second cancel from happening if another tick is
					// already queued.
					task.win.alarmTask = null;
				}						
			}
			task.win.alarmCountdown--;
		} catch (Exception e) {
			ServerConnection.logException(e);
		}
	}
}
