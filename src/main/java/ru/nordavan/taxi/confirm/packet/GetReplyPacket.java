/*
 * Packet carrying an order id and a one-byte reply; the body is the int id followed by the reply
 * byte, read and written in that same order.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class GetReplyPacket extends Packet {
	public byte reply;
	public int orderId;
	public GetReplyPacket(int orderId, byte reply) {
		super((byte) 32);
		this.orderId = orderId;
		this.reply = reply;
	}
	/**
	 * Decoding constructor; orderId and reply stay zero until readBody fills them.
	 */
	public GetReplyPacket() {
		super((byte) 32);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		orderId = in.readInt();
		reply = in.readByte();
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeInt(orderId);
		out.writeByte(reply);
	}
	@Override
	final public String toString() {
		return "Get: reply=" + reply + " orderID = " + orderId;
	}

}
