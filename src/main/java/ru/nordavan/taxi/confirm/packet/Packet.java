/*
 * Base of the packet protocol: each packet on the stream is a seven-byte header of type, id and
 * body size, followed by the body. write encodes the body into a buffer first, so the size can be
 * patched into the header afterwards. read takes the header, reads exactly size bytes, and uses
 * the type to pick a subclass from a registry that registerAll fills once. Subclasses supply
 * readBody and writeBody for their own fields and pass their type code to the constructor. That
 * code must equal the key they are registered under, or a written packet is read back as another
 * class.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public class Packet {

    /**
     * Set by the constructor when writing, and overwritten by createPacket with the type read from
     * the stream.
     */
    public byte type;
    public int id;
    public short size;

    /**
     * Maps a Byte type code to a prototype instance, whose class is instantiated for each incoming
     * packet.
     */
    static Hashtable registry = new Hashtable();

    Packet() {
    }

    Packet(byte newType) {
        this.type = newType;
    }

    public final void write(DataOutputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        EncodedDataOutputStream dos = new EncodedDataOutputStream(baos);
        try {
            dos.writeByte(type);
            dos.writeInt(id);
            // The zero short reserves the size slot; its two bytes are overwritten below once the
            // body length is known.
            dos.writeShort(0);

            writeBody(dos);

            dos.flush();
            // patch the body length into the header's size field
            size = (short) (baos.size() - headerSize);
            byte[] buffer = baos.toByteArray();
            // Big-endian, matching DataOutputStream.writeShort. A 10-byte body gives a 17-byte
            // buffer, so size is 10, buffer[5] is 0 and buffer[6] is 10. A body over 32767 bytes
            // wraps to a negative size, which read rejects.
            buffer[headerSize - 1] = (byte) (size & 0x00ff);
            buffer[headerSize - 2] = (byte) (size >> 8);
            stream.write(buffer);
            stream.flush();
        } finally {
            // Closes only the temporary buffer streams, even if writeBody throws; the destination
            // stream stays open.
            dos.close();
            baos.close();
        }
    }

    // type (1) + id (4) + size (2)
    private static int headerSize = 1 + 4 + 2;

    /**
     * Calls registerAll so the registry is filled on first use, then looks up the prototype for
     * the type and builds a fresh instance through its class's no-arg constructor. An unknown type
     * gives a null lookup, which is caught as a NullPointerException and reported as a
     * PacketException.
     */
    private static Packet createPacket(byte type) throws PacketException, IllegalAccessException, InstantiationException {
        registerAll();
        Class packetClass = null;
        try {
            packetClass = ((Packet) registry.get(new Byte(type))).getClass();
        } catch (NullPointerException e) {
        }
        if (packetClass == null) {
            throw new PacketException("Unknow packet type: " + type);
        }
        Packet newPacket = (Packet) packetClass.newInstance();
        newPacket.type = type;
        return newPacket;
    }

    /**
     * The whole body is read before the type is resolved, so even when createPacket throws for an
     * unknown type, the stream has already moved past that packet. readBody works on a reader over
     * the copied body only, so a body parser cannot take bytes from the next packet.
     */
    public static Packet read(DataInputStream stream)
            throws IOException, PacketException, IllegalAccessException, InstantiationException {
        byte type = stream.readByte();
        int id = stream.readInt();
        short size = stream.readShort();
        // The size is a signed short, and a negative value cannot be used as an array length.
        if (size < 0) {
            throw new IOException("Invalid packet size: " + size);
        }
        byte[] buffer = new byte[size];
        stream.readFully(buffer);

        Packet pkt = createPacket(type);
        pkt.id = id;
        pkt.size = size;

        DataReader bis = new DataReader(new ByteArrayInputStream(buffer));
        try {
            pkt.readBody(bis);
        } finally {
            bis.close();
        }

        return pkt;
    }

    /**
     * Throws on a duplicate type, so two classes cannot share one code.
     */
    private static void register(byte type, Packet pc) throws PacketException {
        Byte k = new Byte(type);
        if (registry.containsKey(k)) throw new PacketException("Type already registered");
        registry.put(k, pc);
    }

    /**
     * Registration is lazy and runs only while the registry is empty; a second thread waits until
     * the first has filled it.
     */
    public static synchronized void registerAll() {
        if (!registry.isEmpty()) {
            return;
        }
        // A PacketException from a duplicate code is printed and stops the remaining registrations
        // in this block.
        try {
            register((byte) 32, new GetReplyPacket());
            register((byte) 2, new TimePacket());
            register((byte) 11, new ConfirmOrdersPacket());
            register((byte) 15, new PlaceQueryPacket());
            register((byte) 1, new LoginPacket());
            register((byte) 4, new ItemListPacket());
            register((byte) 5, new TextMessagePacket());
            register((byte) 10, new OrderListReplyPacket());
            register((byte) 13, new FreeOrderListPacket());
            register((byte) 34, new OrderPosListReplyPacket());
            register((byte) 9, new OrderPosPacket());
            register((byte) 3, new EntryListPacket());
            register((byte) 8, new ParkStatusPacket());
            register((byte) 16, new ShortArrayPacket());
            register((byte) 17, new OrderStatusPacket());
            register((byte) 18, new OptionsPacket());
            register((byte) 19, new OrderInfoPacket());
            register((byte) 20, new TripEndPacket());
            register((byte) 21, new PacketTypeIdPacket());
            register((byte) 22, new PingPacket());
            register((byte) 23, new TariffInfoListPacket());
            register((byte) 36, new TariffRecordListPacket());
            register((byte) 31, new ResponseOptionsPacket());
            register((byte) 27, new OrderPacket());
            register((byte) 28, new MessageListPacket());
            register((byte) 26, new MultiPacket());
            register((byte) 30, new LastTripPacket());
            register((byte) 33, new FreeOrderPosListPacket());
            register((byte) 39, new TextPacket());
        } catch (PacketException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default body is empty: a packet class that does not override these methods reads and
     * writes no body bytes, and its size is then 0.
     */
    void readBody(DataReader reader) throws IOException {
    }

    void writeBody(EncodedDataOutputStream writer) throws IOException {
    }

    @Override
    public String toString() {
        return this.getClass().getName() +
                ": size=" + size +
                " id=" + id;
    }

}
