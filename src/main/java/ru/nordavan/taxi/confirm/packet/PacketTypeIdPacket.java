/*
 * Packet naming another packet by its type byte and int id, written as a byte and then an int.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class PacketTypeIdPacket extends Packet {
	public byte packetType;
	public int packetId;
	/**
	 * packetId is kept apart from the inherited Packet id, which PacketCache overwrites when the packet
	 * is cached.
	 */
	public PacketTypeIdPacket(byte type, int id) {
		super((byte) 21);
		packetType = type;
		packetId   = id;
	}
	/**
	 * Decoding constructor; packetType and packetId stay zero until readBody.
	 */
	public PacketTypeIdPacket() {
		super((byte) 21);
	}
	@Override
	final public void readBody(DataReader in)
			throws IOException {
		packetType = in.readByte();
		packetId   = in.readInt();
	}
	@Override
	final public void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeByte(packetType);
		out.writeInt(packetId);
	}
	@Override
	final public String toString() {
		// Appends the carried packetType and packetId after the base description.
		return super.toString() + " packetType=" + packetType + " id=" + packetId;
	}
}
