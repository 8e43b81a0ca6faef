package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

/**
 * Start and end coordinates of a trip with times, amount and order id.
 */
public final class LastTripPacket extends Packet {
	public double latitude;
	public double longitude;
	public int startTime;
	public int endTime;
	public double endLatitude;
	public double endLongitude;
	public int amount;
	public int orderId;

	public LastTripPacket() {
		super((byte) 30);
	}

	public LastTripPacket(double latitude, double longitude, int startTime,
			int endTime, double endLatitude, double endLongitude, int amount, int orderId) {
		super((byte) 30);
		this.latitude = latitude;
		this.longitude = longitude;
		this.startTime = startTime;
		this.endTime = endTime;
		this.endLatitude = endLatitude;
		this.endLongitude = endLongitude;
		this.amount = amount;
		this.orderId = orderId;
	}

	/**
	 * Layout: two doubles, two ints, two doubles, two ints; read and write must keep this order.
	 */
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		latitude = in.readDouble();
		longitude = in.readDouble();
		startTime = in.readInt();
		endTime = in.readInt();
		endLatitude = in.readDouble();
		endLongitude = in.readDouble();
		amount = in.readInt();
		orderId = in.readInt();
	}

	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		out.writeInt(startTime);
		out.writeInt(endTime);
		out.writeDouble(endLatitude);
		out.writeDouble(endLongitude);
		out.writeInt(amount);
		out.writeInt(orderId);
	}

	@Override
	final public String toString() {
		return "LastTripPacket orderid=" + orderId;
	}
}
