/*
 * Carries an array of Parking entries under packet type 3. The body is an int count, then a
 * one-byte id and an encoded name for each entry. readBody and writeBody use the same field order,
 * so a change to one must be made in the other.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.Parking;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class EntryListPacket extends Packet {

    private Parking[] entries;

    public EntryListPacket() {
        super((byte) 3);
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        int count = reader.readInt();
        // Each entry takes at least its one id byte, so a count above the bytes still available
        // cannot be valid. Rejecting it here keeps a negative or huge count from allocating an
        // array.
        if (count < 0 || count > reader.available()) {
            throw new IOException("Invalid entry count: " + count);
        }
        entries = new Parking[count];
        for (int i = 0; i < count; i++) {
            Parking entry = new Parking();
            entry.id = reader.readByte();
            entry.name = reader.readEncodedString();
            entries[i] = entry;
        }
    }


    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {

        int size = entries.length;
        writer.writeInt(size);

        for (int i = 0; i < size; i++) {
            Parking e = entries[i];
            writer.writeByte(e.id);
            writer.writeEncodedString(e.name);
        }
    }

    /**
     * Returns the held array itself, so a caller's changes to its elements show in a later write.
     */
    public final Parking[] getEntries() {
        return entries;
    }

}
