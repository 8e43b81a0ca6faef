/*
 * Packet with no body fields and a fixed type byte; toString always returns the same label.
 */
package ru.nordavan.taxi.confirm.packet;

public final class ConfirmOrdersPacket extends Packet {
	public ConfirmOrdersPacket() {
		super((byte) 11);
	}
	@Override
	final public String toString() {
		return "ConfirmOrders";
	}
}
