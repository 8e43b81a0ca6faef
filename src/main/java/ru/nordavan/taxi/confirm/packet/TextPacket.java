/*
 * Packet whose whole body is a single encoded string.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TextPacket extends Packet {
	public String text;
	/**
	 * Decoding constructor; text stays null until readBody.
	 */
	public TextPacket() {
		super((byte) 39);
	}
	public TextPacket(String text) {
		super((byte) 39);
		this.text = text;
	}
	@Override
	final void readBody(DataReader in)
			throws IOException {
		text = in.readEncodedString();
	}
	@Override
	final void writeBody(
			EncodedDataOutputStream out)
			throws IOException {
		out.writeEncodedString(text);
	}
	@Override
	final public String toString() {
		// Returns the text itself with no type prefix, or null while text is unset.
		return text;
	}

}
