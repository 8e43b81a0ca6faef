/*
 * Callback that ServerConnection calls with each new connection state.
 */
package ru.nordavan.taxi.listeners;

import ru.nordavan.taxi.net.ConnectionState;

public interface ConnectionStateListener {
    void onStateChanged(ConnectionState state);
}
