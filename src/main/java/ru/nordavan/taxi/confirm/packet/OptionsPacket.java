/*
 * Carries a version number and a list of text pairs under packet type 18. The body is an int
 * version, a one-byte count, then two encoded strings for each pair. A null options array is
 * written as a zero count, so the reader gets an empty array.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.TextPair;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class OptionsPacket extends Packet {

    protected TextPair[] options;
    protected int version;

    public OptionsPacket() {
        super((byte) 18);
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        version = reader.readInt();
        final byte count = reader.readByte();
        // The count is a signed byte, so at most 127 pairs can be read. For example, 200 pairs
        // written by writeBody come back as -56 and fail here.
        if (count < 0) {
            throw new IOException("Invalid option count: " + count);
        }
        options = new TextPair[count];
        for (int i = 0; i < count; i++) {
            TextPair e = new TextPair();
            e.first = reader.readEncodedString();
            e.second = reader.readEncodedString();
            options[i] = e;
        }
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        writer.writeInt(version);
        if (options == null) {
            writer.writeByte(0);
        } else {
            int count = options.length;
            writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                TextPair o = options[i];
                writer.writeEncodedString(o.first);
                writer.writeEncodedString(o.second);
            }
        }
    }

    public final TextPair[] getOptions() {
        return options;
    }

    public final int getVersion() {
        return version;
    }

    @Override
    public final String toString() {
        return "Options: count=" + String.valueOf(options != null ? options.length : 0);
    }

}
