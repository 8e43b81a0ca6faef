/*
 * Carries an array of tariff records as packet type 36: a one-byte count, then each record in its
 * own wire form.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TariffRecordListPacket extends Packet {
	protected TariffRecord items[];
	public TariffRecordListPacket() {
		super((byte) 36);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		// The count is read as a signed byte, so counts from 0 to 127 read back as written.
		int count = in.readByte();
		items = new TariffRecord[count];
		for (int i = 0; i < count; i++) {
			TariffRecord r = new TariffRecord();
			r.readFrom(in);
			items[i] = r;
		}
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		// A null array is sent as count 0 and reads back as an empty array, not as null.
		if (items == null)
			out.writeByte(0);
		else {
			out.writeByte(items.length);
			for (int i = 0; i < items.length; i++)
				items[i].writeTo(out);
		}
	}
	public final TariffRecord[] getItems() { return items; }
	@Override
	final public String toString() {
		return super.toString() + " count=" + ((items != null) ? items.length : 0);
	}

}
