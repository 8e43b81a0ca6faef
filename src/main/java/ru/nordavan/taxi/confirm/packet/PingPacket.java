/*
 * Packet with only a fixed type byte and no body fields.
 */
package ru.nordavan.taxi.confirm.packet;

public final class PingPacket extends Packet {

    public PingPacket() {
        super((byte) 22);
    }
}
