/*
 * Runs a single taximeter tick through MainService on behalf of the enable click handler.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class EnableTask extends SafeRunnable {
	final EnableClickListener enableListener;

	EnableTask(EnableClickListener enableListener) {
		this.enableListener = enableListener;
	}

	@Override
	public final void runUnsafe() {
		enableListener.win.onTick();
	}
}
