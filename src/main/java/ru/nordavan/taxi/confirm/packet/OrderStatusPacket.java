/*
 * Packet sending a status byte with a GPS fix: latitude and longitude as doubles, speed and
 * bearing as shorts, and an int time.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import app.util.GpsEvent;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class OrderStatusPacket extends Packet {
	public GpsEvent position;
	public byte status;
	public OrderStatusPacket() {
		super((byte) 17);
	}
	/**
	 * Writes time into the given GpsEvent in place, so the caller's object changes as well.
	 */
	public OrderStatusPacket(GpsEvent position, byte status, int time) {
		super((byte) 17);
		this.position = position;
		this.status   = status;
		this.position.time = time;
	}

	@Override
	final void readBody(DataReader in)
			throws IOException {
		status = in.readByte();
		double latitude  = in.readDouble();
		double longitude = in.readDouble();
		short speed      = in.readShort();
		short bearing    = in.readShort();
		int time         = in.readInt();
		// GpsEvent takes bearing, latitude, longitude, speed and time, which is not the wire
		// order.
		position = new GpsEvent(bearing, latitude, longitude, speed, time);
	}
	@Override
	final public void writeBody(EncodedDataOutputStream p) throws IOException {
		p.writeByte(status);
		p.writeDouble(position.latitude);
		p.writeDouble(position.longitude);
		// Speed and bearing are rounded to the nearest whole number and then cast to short; for
		// example, 12.6 becomes 13.
		p.writeShort((short) Math.round(position.speed));
		p.writeShort((short) Math.round(position.bearing));
		p.writeInt(position.time);
	}
	@Override
	final public String toString() {
		return super.toString() + " status = " + status + "\n" + position;
	}
}
