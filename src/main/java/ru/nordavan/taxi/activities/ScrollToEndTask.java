/*
 * Moves a list view's selection based on what is visible. If the last row is already visible, it
 * jumps back to the first row; otherwise the last visible row is selected.
 */
package ru.nordavan.taxi.activities;

import android.widget.ListView;

import ru.nordavan.taxi.data.SafeRunnable;

final class ScrollToEndTask extends SafeRunnable {
	final StandartMessagesWin win;
	private final ListView listView;

	ScrollToEndTask(StandartMessagesWin win, ListView listView) {
		this.win = win;
		this.listView = listView;
	}

	@Override
	public final void runUnsafe() {
		int count = listView.getCount();
		int lastPosition = listView.getLastVisiblePosition();
		// With 10 rows and row 9 visible, the selection goes to 0; if only row 5 is the last
		// visible, row 5 is selected. An empty list has count 0, so the check compares against -1.
		if (lastPosition >= count - 1) {
			lastPosition = 0;
		}
		listView.setSelection(lastPosition);
	}
}
