/*
 * Packet with a message and a list of lines; the body is the encoded message, a one-byte line
 * count, then each encoded line in order.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class MessageListPacket extends Packet {
	public String message;
	protected String lines[];
	public MessageListPacket() {
		super((byte) 28);
	}
	@Override
	final void readBody(DataReader data) throws IOException {
		message = data.readEncodedString();
		// The count is a single byte from readByte, so the list holds at most 127 lines.
		int count = data.readByte();
		lines = new String[count];
		for (int i = 0; i < count; i++)
			lines[i] = data.readEncodedString();
	}
	@Override
	final void writeBody(EncodedDataOutputStream data)
			throws IOException {
		// A null message is sent as an empty string and a null lines array as a zero count, so
		// writeBody also works on a packet that was never filled.
		data.writeEncodedString(message == null ? "" : message);
		if (lines == null)
			data.writeByte(0);
		else {
			data.writeByte(lines.length);
			for (int i = 0; i < lines.length; i++)
				data.writeEncodedString(lines[i]);
		}
	}
	public final String[] getLines() { return lines; }
	@Override
	final public String toString() {
		StringBuffer sb = new StringBuffer();
		if (lines != null)
			for (int i = 0; i < lines.length; i++)
				sb.append(lines[i]).append('\n');
		return super.toString() + "msg=" + message + " count="
				+ ((lines != null) ? lines.length : 0) + "\n" + sb.toString();
	}
}
