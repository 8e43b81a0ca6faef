/*
 * Turns one connection state into a fixed Russian status caption and sets it as the parkings
 * window title when the task runs.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ConnectionState;

final class ConnectionTitleTask extends SafeRunnable {
    final ParkingsWin window;
    private final ConnectionState state;

    ConnectionTitleTask(ParkingsWin window, ConnectionState state) {
        super();
        this.window = window;
        this.state = state;
    }

    @Override
    public final void runUnsafe() {
        String s = "";
        // Every ConnectionState constant has a case here; a null state would make the enum switch
        // throw before any title is set.
        switch(state) {
            case Connecting:
                s = "Подключаемся...";
                break;
            case Connected:
                s = "Подключились.";
                break;
            case Stopping:
                s = "Отключаемся...";
                break;
            case Stopped:
                s = "Отключены.";
                break;
            case Reconnecting:
                s = "Переподключаемся...";
                break;
        }
        this.window.setTitle(s);
    }
}
