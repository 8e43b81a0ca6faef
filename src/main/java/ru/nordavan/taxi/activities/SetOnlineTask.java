/*
 * Passes the online flag to the taximeter window so it can refresh its waypoint views.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class SetOnlineTask extends SafeRunnable {
	private final TaxometrWin win;
	private final boolean online;

	SetOnlineTask(final TaxometrWin win, final boolean online) {
		this.win = win;
		this.online = online;
	}

	@Override
	public final void runUnsafe() {
		win.updateWaypointsUi(online);
	}
}
