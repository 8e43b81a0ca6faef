package ru.nordavan.taxi.activities;

/**
 * One tick of a new offer that still has time left: the answer buttons stay open while
 * onTimerTick shows the seconds left in the title.
 */
final class OrderCountdownUpdate implements Runnable {

	OrderCountdownUpdate(OrderWin win) {
		this.win = win;
	}

	@Override
	public final void run() {
		// Enables the answer buttons again on every tick while time remains.
		win.setAnswersEnabled(true);
	}

	final OrderWin win;

}
