/*
 * One countdown tick: shows the alarm countdown on the back button and cancels the alarm once it
 * reaches zero or below.
 */
package ru.nordavan.taxi.activities;

import android.widget.Button;

import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

final class CountdownUpdateTask extends SafeRunnable {

    CountdownUpdateTask(CountdownTask task) {
        this.task=task;
    }

    @Override
    public final void runUnsafe() {

        Button button;

        // Any failure here, such as a missing button, is logged rather than thrown.
        try {
            button = (Button)task.win.findViewById(R.id.back);
            // The value is shown before it is decremented, so a count of 3 reads "(3)" and leaves
            // 2.
            button.setText("Тревога (" + task.win.alarmCountdown + ")");
            if(task.win.alarmCountdown <= 0) {
                task.win.cancelAlarm();
                task.win.alarmCountdown=0;
            }
            task.win.alarmCountdown--;
        } catch (Exception exception) {
            ServerConnection.logException(exception);
        }
    }

    final CountdownTask task;

}
