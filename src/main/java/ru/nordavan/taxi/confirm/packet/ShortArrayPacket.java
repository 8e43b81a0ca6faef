/*
 * Packet with a list of shorts, encoded as a one-byte count followed by each value.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class ShortArrayPacket extends Packet {
	protected short values[];
	public ShortArrayPacket() {
		super((byte) 16);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		int count = in.readByte();
		values = new short[count];
		for (int i = 0; i < count; i++)
			values[i] = in.readShort();
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		// A null array is sent as a zero count, which readBody reads back as an empty array.
		if (values == null)
			out.writeByte(0);
		else {
			out.writeByte(values.length);
			for (int i = 0; i < values.length; i++)
				out.writeShort(values[i]);
		}
	}
	/**
	 * Returns the internal array, so changes made through it alter what writeBody sends.
	 */
	public final short[] getValues() { return values; }
	@Override
	final public String toString() {
		return super.toString() + "count=" + ((values != null) ? values.length : 0);
	}
}
