/*
 * Packet with a trip's final time, amount, length, an end-status byte and the order id, in that
 * wire order.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TripEndPacket extends Packet {
	public int time;
	public int amount;
	public int length;
	public byte endStatus;
	public int orderId;
	public TripEndPacket() {
		super((byte) 20);
		// The decoding constructor sets endStatus to 1 rather than 0 until readBody replaces it.
		endStatus = 1;
	}
	public TripEndPacket(int time, int amount, int meters,
				byte endStatus, int orderId) {
		super((byte) 20);
		this.time = time;
		this.amount = amount;
		// The meters argument is stored in length; the other arguments follow the wire order.
		length = meters;
		this.orderId = orderId;
		this.endStatus = endStatus;
	}
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		time      = in.readInt();
		amount    = in.readInt();
		length    = in.readInt();
		endStatus = in.readByte();
		orderId   = in.readInt();
	}
	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeInt(time);
		out.writeInt(amount);
		out.writeInt(length);
		out.writeByte(endStatus);
		out.writeInt(orderId);
	}
	@Override
	final public String toString() {
		return super.toString() + " time="  + time     + " amount="   + amount
				+ " length=" + length + " endstatus=" + endStatus
				+ " orderId=" + orderId;
	}
}
