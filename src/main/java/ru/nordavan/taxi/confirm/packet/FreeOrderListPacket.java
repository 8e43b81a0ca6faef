package ru.nordavan.taxi.confirm.packet;

/**
 * Reuses the OrderListPacket layout under type 13.
 */
public final class FreeOrderListPacket extends OrderListPacket {
	public FreeOrderListPacket() {
		// Only the type byte differs; the body layout is inherited.
		super((byte) 13);
	}
}
