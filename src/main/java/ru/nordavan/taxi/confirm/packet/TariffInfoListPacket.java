/*
 * Packet with a list of tariffs. Each tariff is a short id, three int prices, two TimeOfDay values
 * stored as an hours byte and a minutes byte, three encoded strings and two shorts. readBody and
 * writeBody must keep this field order, and getTariffs returns the decoded array.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.TariffInfo;
import ru.nordavan.taxi.data.TimeOfDay;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TariffInfoListPacket extends Packet {
	protected TariffInfo[] tariffs;
	public TariffInfoListPacket() {
		super((byte) 23);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		// Signed byte count: a negative value is rejected, and more than 127 entries cannot be
		// represented.
		int count = in.readByte();
		if (count < 0) {
			throw new IOException("Invalid tariff count: " + count);
		}
		// The array is sized from count before the loop, and each slot is filled in order.
		tariffs = new TariffInfo[count];
		for (int i = 0; i < count; i++) {
			TariffInfo ei = new TariffInfo();
			ei.id         = in.readShort();
			ei.startCost  = in.readInt();
			ei.stay       = in.readInt();
			ei.km         = in.readInt();
			byte b0       = in.readByte();
			byte b1       = in.readByte();
			// Each TimeOfDay is built from two consecutive bytes, the same pair that writeBody
			// emits as hours then minutes.
			ei.dayStart   = new TimeOfDay(b0, b1);
			byte b2       = in.readByte();
			byte b3       = in.readByte();
			ei.nightStart = new TimeOfDay(b2, b3);
			ei.name       = in.readEncodedString();
			ei.description = in.readEncodedString();
			ei.code       = in.readEncodedString();
			ei.sortOrder  = in.readShort();
			ei.groupId    = in.readShort();
			tariffs[i] = ei;
		}
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		// A null array becomes a zero count on the wire.
		if (tariffs == null)
			out.writeByte(0);
		else {
			out.writeByte(tariffs.length);
			for (int i = 0; i < tariffs.length; i++) {
				TariffInfo ei = tariffs[i];
				out.writeShort(ei.id);
				out.writeInt(ei.startCost);
				out.writeInt(ei.stay);
				out.writeInt(ei.km);
				// dayStart and nightStart must be non-null for every entry.
				out.writeByte(ei.dayStart.hours);
				out.writeByte(ei.dayStart.minutes);
				out.writeByte(ei.nightStart.hours);
				out.writeByte(ei.nightStart.minutes);
				out.writeEncodedString(ei.name);
				// Only description is replaced with an empty string when null; name and code are
				// passed through as they are.
				out.writeEncodedString(ei.description == null ? "" : ei.description);
				out.writeEncodedString(ei.code);
				out.writeShort(ei.sortOrder);
				out.writeShort(ei.groupId);
			}
		}
	}
	public final TariffInfo[] getTariffs() { return tariffs; }
	@Override
	final public String toString() {
		return super.toString() + " count=" + ((tariffs != null) ? tariffs.length : 0);
	}
}
