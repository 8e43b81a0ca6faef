/*
 * Packet with an order's start time, three price values, a two-byte record id, the order id and a
 * position. readBody and writeBody share one field order, which is not the constructor's argument
 * order: on the wire orderId comes before the coordinates, but in the constructor it comes after
 * them.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;
import java.util.Date;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class OrderInfoPacket extends Packet {
	public int time;
	public int startCost;
	public int stay;
	public int km;
	public short recordId;
	public int orderId;
	public double latitude;
	public double longitude;
	/**
	 * Decoding constructor; all fields remain zero until readBody.
	 */
	public OrderInfoPacket() {
		super((byte) 19);
	}
	public OrderInfoPacket(int time, int startCost, int stay,
			int km, short recordId, double latitude,
				double longitude, int orderId) {
		super((byte) 19);
		this.time = time;
		this.startCost = startCost;
		this.stay = stay;
		this.km = km;
		this.recordId = recordId;
		this.orderId = orderId;
		this.latitude  = latitude;
		this.longitude = longitude;
	}
	@Override
	public final void readBody(DataReader in)
			throws IOException {
		time        = in.readInt();
		startCost   = in.readInt();
		stay        = in.readInt();
		km          = in.readInt();
		// recordId is the only two-byte field; reading it as an int would shift every later field.
		recordId    = in.readShort();
		orderId     = in.readInt();
		latitude    = in.readDouble();
		longitude   = in.readDouble();
	}
	@Override
	public final void writeBody(EncodedDataOutputStream out)
			throws IOException {
		// recordId goes out through writeShort to keep the two-byte slot that readBody expects.
		out.writeInt(time);
		out.writeInt(startCost);
		out.writeInt(stay);
		out.writeInt(km);
		out.writeShort(recordId);
		out.writeInt(orderId);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}
	@Override
	public final String toString() {
		// time is taken as seconds; multiplying by 1000L uses long arithmetic, so 1700000000
		// becomes 1700000000000 ms without int overflow.
		return super.toString() + " time=" + new Date(time*1000L).toString()
				+ " posadka=" + startCost + " stoyanka=" + stay
				+ " km=" + km + " id=" + recordId + " orderId="
				+ orderId + " Latitude=" + latitude + " Longitude=" + longitude;
	}

}
