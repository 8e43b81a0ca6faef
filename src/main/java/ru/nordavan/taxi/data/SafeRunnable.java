package ru.nordavan.taxi.data;

import android.util.Log;

import java.io.IOException;

import ru.nordavan.taxi.net.ServerConnection;

/**
 * Runnable that logs any Exception from runUnsafe and reports it to the server instead of passing
 * it on. Errors are not caught.
 */
public abstract class SafeRunnable implements Runnable {
    // runs runUnsafe() and logs any exception it throws

    @Override
    public void run() {
        try {
            runUnsafe();
        } catch (Exception e) {
            String tag = SafeRunnable.class.getSimpleName();
            Log.e(tag, "runUnsafe() in SafeRunnable error:", e);
            ServerConnection.logException(e, "runUnsafe() in SafeRunnable error:\n");
        }
    }

    public abstract void runUnsafe() throws IOException, InterruptedException;
}
