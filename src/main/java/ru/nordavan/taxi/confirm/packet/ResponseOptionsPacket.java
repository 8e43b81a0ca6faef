/*
 * Packet with a list of ResponseOption entries after an int count; each entry is a value byte and
 * an encoded group string. Only readBody sets options, and getOptions returns that same array.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;
import java.util.ArrayList;

import ru.nordavan.taxi.data.ResponseOption;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class ResponseOptionsPacket extends Packet {
	private ResponseOption[] options;
	/**
	 * Decoding constructor; options stays null until readBody.
	 */
	public ResponseOptionsPacket() {
		super((byte) 31);
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		// A negative count is rejected; the list then grows one entry per option and is copied
		// into an array of exact size.
		int count = in.readInt();
		if (count < 0)
			throw new IOException("Invalid count: " + count);
		ArrayList<ResponseOption> list = new ArrayList<ResponseOption>();
		for (int i = 0; i < count; i++) {
			ResponseOption r = new ResponseOption();
			r.value = in.readByte();
			r.group = in.readEncodedString();
			list.add(r);
		}
		options = list.toArray(new ResponseOption[list.size()]);
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		// Requires options to be set; a packet built without readBody would throw here.
		out.writeInt(options.length);
		for (int i = 0; i < options.length; i++) {
			ResponseOption r = options[i];
			out.writeByte(r.value);
			out.writeEncodedString(r.group);
		}
	}
	public final ResponseOption[] getOptions() { return options; }
}
