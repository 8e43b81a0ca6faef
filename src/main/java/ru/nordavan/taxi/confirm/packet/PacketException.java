/*
 * Checked exception for packet-level failures, such as an unregistered type or a duplicate
 * registration.
 */
package ru.nordavan.taxi.confirm.packet;

public final class PacketException extends Exception {

    public PacketException(String message) {
        super(message);
    }
}
