package ru.nordavan.taxi.confirm.packet;

/**
 * Reuses the OrderListPacket2 layout under type 13.
 */
public final class ReadyPacket extends OrderListPacket2 {
	public ReadyPacket() {
		super((byte) 13);
	}
}
