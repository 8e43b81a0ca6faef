package ru.nordavan.taxi.confirm.packet;

/**
 * Ping with an empty body, packet type 22.
 */
public final class PingPacket2 extends Packet {

    public PingPacket2() {
        super((byte) 22);
    }
}
