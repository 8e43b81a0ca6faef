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
    public final void runUnsafe2()
    {
        int i = this.view.getCount();
        int j = this.view.getLastVisiblePosition();
        int k;
        // At or past the last row, the selection wraps to 0; an empty list also selects 0.
        if (j >= i - 1)
            k = 0;
        else
            k = j;
        // Selecting the last visible row puts it at the top, so with rows 0–9 visible of 30 the
        // next page starts at 9.
        this.view.setSelection(k);
    }

    private final ListView view;
    final OrdersWin win;
}
