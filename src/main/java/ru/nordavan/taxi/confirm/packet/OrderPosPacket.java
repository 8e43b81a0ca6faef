/*
 * Packet carrying an optional OrderPos, encoded as a presence byte and, only when present, the
 * position's own fields.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class OrderPosPacket extends Packet {
	public OrderPos position;
	public OrderPosPacket() {
		super((byte) 9);
	}
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		int presence = in.readByte();
		// Any byte other than 1 means absent and leaves position as it was, so a reused packet
		// keeps its earlier value.
		if (presence == 1) {
			position = new OrderPos();
			position.readFrom(in);
		}
	}
	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		if (position == null)
			out.writeByte(0);
		else {
			out.writeByte(1);
			position.writeTo(out);
		}
	}
	@Override
	final public String toString() {
		return (position == null) ?
				super.toString() + "null"
			  : super.toString() + position.toString();
	}
}
