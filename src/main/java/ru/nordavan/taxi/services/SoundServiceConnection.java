/*
 * Binds to SoundServiceKx on construction and forwards ServiceCallback objects to its binder.
 * Callbacks arriving before the binder is connected are queued and sent in their order on
 * connection. After unbind or a disconnect the connection stays closed and further dispatch throws
 * IllegalStateException.
 */
package ru.nordavan.taxi.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;
import java.util.LinkedList;

public final class SoundServiceConnection implements ServiceConnection {
    private LinkedList pendingCallbacks;
    private SoundServiceBinder service;
    private boolean closed;

    /**
     *
     * @param context Контекст, в котором выполняется привязка к сервису.
     */
    public SoundServiceConnection(Context context) {
        super();

        closed = false;
        pendingCallbacks = new LinkedList();
        service = null;

        context.bindService(new Intent(context, SoundServiceKx.class), this, Context.BIND_AUTO_CREATE);
    }

    public final synchronized void unbind(Context context ) {
        if (!closed) {
            context.unbindService(this);
            // The system does not call onServiceDisconnected after unbindService, so it is called
            // here to mark the connection closed; a second unbind then does nothing.
            onServiceDisconnected(null);
        }
    }

    /**
     * All methods are synchronized, so a callback cannot slip in between the binder assignment and
     * the flush of queued callbacks.
     */
    public final synchronized void dispatch(ServiceCallback callback) {
        if (closed)
            throw new IllegalStateException("connection closed");

        if (service == null) {
            pendingCallbacks.add(callback);
        } else {
            service.dispatch(callback);
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder object) {
        service = (SoundServiceBinder) object;
        // передать накопленные до подключения вызовы
        Iterator callbacks = pendingCallbacks.iterator();
        while (callbacks.hasNext()) {
            service.dispatch((ServiceCallback) callbacks.next());
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        closed = true;
        service = null;
    }
}
