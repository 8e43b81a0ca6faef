/*
 * Packet with an int changeTime, a long currentTime and an int orderId, read and written in that
 * order.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TimePacket extends Packet {
	public int changeTime;
	public long currentTime;
	public int orderId;
	/**
	 * Only constructor; fields are set by readBody or assigned directly.
	 */
	public TimePacket() {
		super((byte) 2);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		changeTime  = in.readInt();
		// currentTime is the only long field; reading it with readInt would shift orderId.
		currentTime = in.readLong();
		orderId     = in.readInt();
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeInt(changeTime);
		out.writeLong(currentTime);
		out.writeInt(orderId);
	}
	@Override
	final public String toString() {
		return super.toString() + " changeTime=" + changeTime  + " currentTime ="
				+ currentTime + " orderId ="     + orderId;
	}
}
