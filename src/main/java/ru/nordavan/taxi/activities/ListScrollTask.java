package ru.nordavan.taxi.activities;

import android.widget.ListView;

import ru.nordavan.taxi.data.SafeRunnable;

/**
 * Pages a list view down one screen at a time.
 */
final class ListScrollTask extends SafeRunnable
{

    ListScrollTask(OrdersWin win, ListView view)
    {
        this.win = win;
        this.view = view;
    }

    // Pages down to the last visible row, wrapping to the top at the end of the list
    @Override
    public final void runUnsafe()
    {
        int count = this.view.getCount();
        int lastVisible = this.view.getLastVisiblePosition();
        int position;
        // At or past the last row, the selection wraps to 0; an empty list also selects 0.
        if (lastVisible >= count - 1)
            position = 0;
        else
            position = lastVisible;
        // Selecting the last visible row puts it at the top, so with rows 0–9 visible of 30 the
        // next page starts at 9.
        this.view.setSelection(position);
    }

    private final ListView view;
    final OrdersWin win;
}
