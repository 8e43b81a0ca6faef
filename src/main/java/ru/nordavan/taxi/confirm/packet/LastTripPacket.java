/*
 * Fixed-size packet body: the eight fields are written in declaration order as doubles and ints,
 * and read back in the same order, so a write followed by a read restores every value.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

/**
 * Saved meter state of a trip: money, path length, elapsed seconds, server time, last position,
 * tariff id and order id.
 */
public final class LastTripPacket extends Packet {
	public double money;
	public double pathLength;
	public int elapsedSeconds;
	public int timestamp;
	public double latitude;
	public double longitude;
	public int tariffId;
	public int orderId;

	/**
	 * Decoding constructor; every field stays zero until readBody runs.
	 */
	public LastTripPacket() {
		super((byte) 30);
	}

	/**
	 * Builds a packet ready for writeBody; the arguments follow the same order as the body layout.
	 */
	public LastTripPacket(double money, double pathLength, int elapsedSeconds,
			int timestamp, double latitude, double longitude, int tariffId, int orderId) {
		super((byte) 30);
		this.money = money;
		this.pathLength = pathLength;
		this.elapsedSeconds = elapsedSeconds;
		this.timestamp = timestamp;
		this.latitude = latitude;
		this.longitude = longitude;
		this.tariffId = tariffId;
		this.orderId = orderId;
	}

	/**
	 * The read order must mirror writeBody exactly; swapping a double with an int here would shift
	 * every field after it.
	 */
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		money = in.readDouble();
		pathLength = in.readDouble();
		elapsedSeconds = in.readInt();
		timestamp = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		tariffId = in.readInt();
		orderId = in.readInt();
	}

	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeDouble(money);
		out.writeDouble(pathLength);
		out.writeInt(elapsedSeconds);
		out.writeInt(timestamp);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		out.writeInt(tariffId);
		out.writeInt(orderId);
	}

	@Override
	final public String toString() {
		// Only the order id is printed, not the meter values.
		return "LastTripPacket orderid=" + orderId;
	}
}
