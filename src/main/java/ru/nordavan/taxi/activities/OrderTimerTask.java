/*
 * Timer callback that posts an OrderRefreshTask to the order window's UI thread each time it
 * fires.
 */
package ru.nordavan.taxi.activities;

import java.util.TimerTask;

final class OrderTimerTask extends TimerTask
{

    OrderTimerTask(OrderWin win) {
        this.win = win;
    }

    @Override
    public final void run()
    {
        this.win.runOnUiThread(new OrderRefreshTask(this));
    }

    final OrderWin win;

}
