/*
 * Bundles several packets into one type-26 packet, keyed in a HashMap by each nested packet's id,
 * along with a batch id. writeBody writes a one-byte count, then the batch id, then each nested
 * packet through Packet.write. readBody reverses this by calling Packet.read for each nested
 * packet, so every nested packet carries its own header and size field.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class MultiPacket extends Packet {

    /**
     * A raw map from an Integer id to a Packet. Two nested packets with the same id share one key,
     * so the one read later replaces the earlier.
     */
    private HashMap packets;
    /**
     * Defaults to 1, and is written and read only when the bundle holds at least one packet.
     */
    private int batchId = 1;

    public MultiPacket() {
        super((byte) 26);
    }

    public MultiPacket(HashMap packets) {
        super((byte) 26);
        this.packets = packets;
    }

    public final HashMap getPackets() {
        return packets;
    }

    public final void setBatchId(int batch) {
        batchId = batch;
    }

    @Override
    public final void readBody(DataReader reader) throws IOException {
        // The count is read as a signed byte, and the loop below runs only for a positive count.
        final int count = reader.readByte();
        if (count != 0) {
            batchId = reader.readInt();
        }
        packets = new HashMap();
        for (int i = 0; i < count; i++) {
            try {
                // The cast requires the reader to be a DataInputStream. Each nested header's size
                // bounds how many bytes that nested read takes.
                Packet p = Packet.read((DataInputStream) reader);
                packets.put(new Integer(p.id), p);
            } catch (Exception pe) {
                throw new IOException("Invalid nested packet: " + pe, pe);
            }
        }
    }

    @Override
    public final void writeBody(EncodedDataOutputStream writer) throws IOException {
        if (packets == null) {
            writer.writeByte(0);
        } else {
            // writeByte keeps only the low eight bits of the map size, so a map of 300 packets
            // would be sent with a count of 44.
            writer.writeByte(packets.size());
            if (packets.size() != 0) {
                writer.writeInt(batchId);
                // Entries go out in HashMap iteration order, not insertion order. The reader keys
                // them by id again, so the rebuilt map does not depend on that order.
                Set set = packets.keySet();
                Iterator iterator = set.iterator();
                for (; iterator.hasNext();) {
                    Integer key = (Integer) iterator.next();
                    Packet packet = (Packet) packets.get(key);
                    packet.write((DataOutputStream) writer);
                }
            }
        }
    }

    public final int getBatchId() {
        return batchId;
    }

    @Override
    public final String toString() {
        return "MultiPacket: count=" + (packets != null ? packets.size() : 0);
    }
}
