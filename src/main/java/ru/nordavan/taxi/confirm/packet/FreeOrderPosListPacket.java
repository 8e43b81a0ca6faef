/*
 * Reuses the OrderPosListPacket layout under packet type 33.
 */
package ru.nordavan.taxi.confirm.packet;

public final class FreeOrderPosListPacket extends OrderPosListPacket {
	public FreeOrderPosListPacket() {
		super((byte) 33);
	}
}
