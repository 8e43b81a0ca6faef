/*
 * Text message between a source and a destination under packet type 5, carrying either a standard
 * message number or free text. The body holds the destination, the source, a stdMsg byte, the
 * encoded text only when stdMsg is 0, and a trailing flag byte. readBody and writeBody test the
 * same condition, so the two layouts stay aligned.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TextMessagePacket extends Packet {

    public int destination;
    public int source;
    public byte stdMsg;
    public byte flag;
    public String text;

    public TextMessagePacket() {
        super((byte) 5);
        flag = 0;
    }

    /**
     * Uses a standard message number in place of text. Text stays null, and writeBody skips it
     * when stdMsg is nonzero.
     */
    public TextMessagePacket(int dest, int src, byte stdMsg) {
        super((byte) 5);
        this.destination = dest;
        this.source = src;
        this.id = 0;
        this.stdMsg = stdMsg;
        this.text = null;
    }

    public TextMessagePacket(int dest, int src, String text) {
        super((byte) 5);
        this.destination = dest;
        this.source = src;
        this.id = 0;
        this.stdMsg = 0;
        // Null text becomes the empty string, since a stdMsg of 0 makes writeBody write the text.
        this.text = text != null ? text : "";
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        destination = reader.readInt();
        source = reader.readInt();
        stdMsg = reader.readByte();
        // A nonzero stdMsg means no text field follows, so text keeps its previous value (null for
        // a fresh instance).
        if (stdMsg == 0) {
            text = reader.readEncodedString();
        }
        flag = reader.readByte();
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        writer.writeInt(destination);
        writer.writeInt(source);
        writer.writeByte(stdMsg);
        if (stdMsg == 0) {
            writer.writeEncodedString(text);
        }
        writer.writeByte(flag);
    }

    @Override
    public final String toString() {
        return super.toString() + " id=" + id + " dst=" + destination +
                " stdMsg=" + stdMsg + " text = " + text;
    }
}
