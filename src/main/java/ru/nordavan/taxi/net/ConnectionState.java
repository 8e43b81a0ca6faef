/*
 * States of the server connection, set through ServerConnection.setState.
 */
package ru.nordavan.taxi.net;

public enum ConnectionState {
    Connecting, Connected, Stopping, Stopped, Reconnecting
}
