/*
 * Single watchdog thread that waits 10 s, then once a second measures how long ago the connection
 * last saw incoming data. When that idle time passes the limit, it closes the connection and
 * reconnects. It loops until TaxiController.stopped is set, and any exception only skips that
 * check.
 */
package ru.nordavan.taxi.net;

import android.os.SystemClock;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.data.SafeRunnable;

public final class ControlThread extends SafeRunnable {
    private static ControlThread instance = new ControlThread();
    /**
     * Idle limit is 90 s while true and 30 s after a forced reconnect; ReaderTask sets it back to
     * true on each successful connect.
     */
    public static boolean longTimeout = true;
    private Thread thread;

    private ControlThread() { }
    public static ControlThread getInstance() { return instance; }

    @Override
    public final void runUnsafe() {
        SystemClock.sleep(10000);
        while(!TaxiController.stopped) {
            try {
                // Idle time in whole seconds, e.g. 95500 ms since the last activity gives 95.
                int t = (int)((SystemClock.elapsedRealtime() - ServerConnection.getInstance().lastActivityTime)/1000);
                if (t > (longTimeout ? 90 : 30)) {
                    longTimeout = false;
                    ServerConnection.getInstance().disconnect();
                    SystemClock.sleep(500);
                    ServerConnection.getInstance().connect();
                }
                SystemClock.sleep(1000);
            } catch(Exception ignored) {}
        }
    }

    public final void start() {
        // A new thread is made only if none is alive, so each call to connect can call start
        // without adding watchdogs.
        if(thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.setName("Control");
            thread.start();
        }
    }
}
