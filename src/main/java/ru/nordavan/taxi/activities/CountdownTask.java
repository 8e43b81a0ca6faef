/*
 * Timer callback that runs on the Timer's thread and posts a CountdownUpdateTask to the menu
 * window's UI thread.
 */
package ru.nordavan.taxi.activities;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{

    CountdownTask(MainMenuWin win) {
        this.win = win;
    }

    @Override
    public final void run()
    {
        win.runOnUiThread(new CountdownUpdateTask(this));
    }

    final MainMenuWin win;

}
