/*
 * Packet carrying one Order followed by a position, an int timeToOrder and an encoded note;
 * readBody creates a fresh Order and lets it read its own fields before the remaining values.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class OrderPacket extends Packet {
	public Order order;
	public double latitude;
	public double longitude;
	public int timeToOrder;
	public String note;
	public OrderPacket() {
		super((byte) 27);
	}
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		order        = new Order();
		order.readFrom(in);
		latitude     = in.readDouble();
		longitude    = in.readDouble();
		timeToOrder  = in.readInt();
		note         = in.readEncodedString();
	}
	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		// order must be set before writing; its own fields go first, matching the order readBody
		// uses.
		order.writeTo(out);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		out.writeInt(timeToOrder);
		out.writeEncodedString(note);
	}
	@Override
	final public String toString() {
		return super.toString() + " order="     + order.toString()
				+ " timeToOrder=" + timeToOrder;
	}
}
