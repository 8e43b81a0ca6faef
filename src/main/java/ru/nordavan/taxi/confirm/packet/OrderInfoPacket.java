package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;
import java.util.Date;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

/**
 * Order details with a pickup position. Field order on the wire is fixed and shared by readBody
 * and writeBody.
 */
public final class OrderInfoPacket extends Packet {
	public int time;
	public int pickupStop;
	public int parkingStop;
	public int distanceKm;
	public short shortId;
	public int orderId;
	public double latitude;
	public double longitude;
	public OrderInfoPacket() {
		super((byte) 19);
	}
	public OrderInfoPacket(int time, int pickupStop, int parkingStop,
			int distanceKm, short shortId, double latitude,
				double longitude, int orderId) {
		super((byte) 19);
		this.time = time;
		this.pickupStop = pickupStop;
		this.parkingStop = parkingStop;
		this.distanceKm = distanceKm;
		this.shortId = shortId;
		this.orderId = orderId;
		this.latitude  = latitude;
		this.longitude = longitude;
	}
	@Override
	public final void readBody(DataReader in)
			throws IOException {
		time        = in.readInt();
		pickupStop  = in.readInt();
		parkingStop = in.readInt();
		distanceKm  = in.readInt();
		// shortId is the only two-byte field; reading it as an int would shift every later field.
		shortId     = in.readShort();
		orderId     = in.readInt();
		latitude    = in.readDouble();
		longitude   = in.readDouble();
	}
	@Override
	public final void writeBody(EncodedDataOutputStream out)
			throws IOException {
		out.writeInt(time);
		out.writeInt(pickupStop);
		out.writeInt(parkingStop);
		out.writeInt(distanceKm);
		out.writeShort(shortId);
		out.writeInt(orderId);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}
	/**
	 * time holds seconds; for example 1000 is printed as 1000000 ms after the epoch. Multiplying
	 * by 1000L keeps the product long, so large values do not overflow int.
	 */
	@Override
	public final String toString() {
		return super.toString() + " time=" + new Date(time*1000L).toString()
				+ " posadka=" + pickupStop + " stoyanka=" + parkingStop
				+ " km=" + distanceKm + " id=" + shortId + " orderId="
				+ orderId + " Latitude=" + latitude + " Longitude=" + longitude;
	}

}
