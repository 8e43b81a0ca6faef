package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

/**
 * Runs the order window's one-second tick; must run on the UI thread.
 */
final class OrderRefreshTask extends SafeRunnable
{

    OrderRefreshTask(OrderTimerTask task) {
        this.task=task;
    }

    @Override
    public final void runUnsafe()
    {
        OrderWin.onTimerTick(this.task.win);
    }

    final OrderTimerTask task;

}
