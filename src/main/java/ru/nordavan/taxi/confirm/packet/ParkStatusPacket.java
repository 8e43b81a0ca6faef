/*
 * Packet with four status bytes and a list of Parking entries. The entries follow an int count,
 * and each one takes three bytes: id, type and status. Only readBody assigns stands, which
 * getParkEntries returns, so writeBody needs a packet that has already been read.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;
import java.util.ArrayList;

import ru.nordavan.taxi.data.Parking;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class ParkStatusPacket extends Packet {
	/**
	 * parkNo and assignedParkNo start at -1, while status and queuePosition start at 0, until a
	 * body is read.
	 */
	public byte status = 0, parkNo = -1, queuePosition = 0, assignedParkNo = -1;
	private Parking stands[];
	public ParkStatusPacket() {
		super((byte) 8);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		status          = in.readByte();
		parkNo          = in.readByte();
		queuePosition   = in.readByte();
		assignedParkNo  = in.readByte();
		// Unlike the byte counts in other packets, this count is an int, and a negative value is
		// rejected before the loop.
		int len         = in.readInt();
		if (len < 0)
			throw new IOException("Invalid count: " + len);
		ArrayList<Parking> list = new ArrayList<Parking>();
		for (int i = 0; i < len; i++) {
			Parking parking = new Parking();
			parking.id 	  = in.readByte();
			parking.type  = in.readByte();
			parking.status = in.readByte();
			list.add(parking);
		}
		stands = list.toArray(new Parking[list.size()]);
	}
	@Override
	final void writeBody(EncodedDataOutputStream p) throws IOException {
		p.writeByte(status);
		p.writeByte(parkNo);
		p.writeByte(queuePosition);
		p.writeByte(assignedParkNo);
		p.writeInt(stands.length);
		for (int i = 0; i < stands.length; i++) {
			Parking s = stands[i];
			p.writeByte(s.id);
			p.writeByte(s.type);
			p.writeByte(s.status);				
		}		
	}
	public final Parking[] getParkEntries() { return stands; }
	@Override
	final public String toString() {
		return super.toString()       + " status=" + status + " parkNo=" + parkNo
				+ " assignedParkNo="  + assignedParkNo
				+ " count="           + ((stands != null) ? stands.length : 0);
	}

}
