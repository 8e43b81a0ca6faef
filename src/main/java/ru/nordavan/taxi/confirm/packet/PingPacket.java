package ru.nordavan.taxi.confirm.packet;

/**
 * Reuses the OrderPosListPacket layout under type 33.
 */
public final class PingPacket extends OrderPosListPacket {
	public PingPacket() {
		super((byte) 33);
	}
}
