/*
 * Carries NamedValue items under packet type 4. The body is an int count, then a short code, an
 * encoded name and an enabled flag for each item. readBody and writeBody share this order, so a
 * field added to one must go in the other at the same position.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.NamedValue;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class ItemListPacket extends Packet {

    private NamedValue[] items;

    public ItemListPacket() {
        super((byte) 4);
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        int count = reader.readInt();
        // Every item uses at least three bytes (the short and the boolean), so a count above the
        // remaining bytes is rejected before the array is allocated.
        if (count < 0 || count > reader.available()) {
            throw new IOException("Invalid item count: " + count);
        }
        items = new NamedValue[count];

        for (int i = 0; i < count; i++) {
            NamedValue e = new NamedValue();
            e.code = reader.readShort();
            e.name = reader.readEncodedString();
            e.enabled = reader.readBoolean();
            items[i] = e;
        }
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        int size = items.length;
        writer.writeInt(size);
        for (int i = 0; i < size; i++) {
            NamedValue e = items[i];
            writer.writeShort(e.code);
            writer.writeEncodedString(e.name);
            writer.writeBoolean(e.enabled);
        }
    }

    public final NamedValue[] getItems() {
        return items;
    }

}
