/*
 * Packet with two bytes, a query code and a place id, written and read in that order.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class PlaceQueryPacket extends Packet {
	public byte query;
	public byte placeId;
	/**
	 * Decoding constructor; both bytes stay zero until readBody.
	 */
	public PlaceQueryPacket() {
		super((byte) 15);
	}
	public PlaceQueryPacket(byte query, byte placeId) {
		super((byte) 15);
		this.query   = query;
		this.placeId = placeId;
	}
	/**
	 * The single-argument form sets placeId to -1 instead of leaving it at 0.
	 */
	public PlaceQueryPacket(byte query) {
		super((byte) 15);
		this.query   = query;
		placeId      = -1;
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		query   = in.readByte();
		placeId = in.readByte();
	}
	@Override
	final void writeBody(EncodedDataOutputStream p) throws IOException {
		p.writeByte(query);
		p.writeByte(placeId);
	}
	@Override
	final public String toString() {
		return super.toString() + " query=" + query + " placeID = " + placeId;
	}
}
