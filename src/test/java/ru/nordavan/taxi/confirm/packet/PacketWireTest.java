/*
 * Checks the framed packet format byte for byte. Each frame is a one-byte type, a four-byte id, a
 * two-byte body length and the body, as frame() writes them with DataOutputStream. One test
 * decodes a tariff table and writes it back unchanged. One reads several frames in a row, one of
 * them of an unknown type. One feeds a stored batch that holds fewer packets than it declares.
 */
package ru.nordavan.taxi.confirm.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The framed wire format as the dispatch server writes it, read and written by the app's packets. */
public class PacketWireTest {

    /**
     * The length field is 16 bits, which is enough for the short bodies these tests build.
     */
    private static byte[] frame(int type, int id, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(type);
        out.writeInt(id);
        out.writeShort(body.length);
        out.write(body);
        return bytes.toByteArray();
    }

    @Test
    public void tariffTable23IsReadAndWrittenBack() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        // The body of a single tariff table. The last two of the four raw bytes come back as
        // nightStart 22:30, and writeUTF puts a two-byte length before each string.
        out.writeByte(1);
        out.writeShort(1);
        out.writeInt(100);
        out.writeInt(5);
        out.writeInt(20);
        out.write(new byte[] {6, 0, 22, 30});
        out.writeUTF("Город");
        out.writeUTF("По городу");
        out.writeUTF("G");
        out.writeShort(1);
        out.writeShort(2);
        byte[] wire = frame(23, 0, body.toByteArray());

        // Packet.read picks the packet class from the type byte, here 23.
        TariffInfoListPacket p = (TariffInfoListPacket) Packet.read(new DataInputStream(new ByteArrayInputStream(wire)));
        assertEquals("Город", p.tariffs[0].name);
        assertEquals(22, p.tariffs[0].nightStart.hours);
        assertEquals(30, p.tariffs[0].nightStart.minutes);

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        p.write(new DataOutputStream(again));
        // Writing the packet back must reproduce every byte of the frame, header included, so read
        // and write agree on field order.
        assertArrayEquals(wire, again.toByteArray());
    }

    @Test
    public void textsKeepCyrillicAndEmptyAndUnknownTypesKeepTheStreamAligned() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        new TextMessagePacket(0, 101, "ко мне вышли").write(out);
        // A frame of type 99 with a three-byte body, placed between two readable packets.
        out.write(frame(99, 0, new byte[] {1, 2, 3}));
        new TextPacket("").write(out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals("ко мне вышли", ((TextMessagePacket) Packet.read(in)).text);
        // Reading the type-99 frame throws PacketException. The following read still gets the
        // empty TextPacket and ends with no bytes left, so the three body bytes were skipped and
        // the stream stays on frame boundaries.
        try {
            Packet.read(in);
            fail();
        } catch (PacketException expected) {
        }
        assertEquals("", ((TextPacket) Packet.read(in)).text);
        assertTrue(in.available() == 0);
    }

    @Test
    public void storedBatchShortOfItsCountIsAnError() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        // The body declares more stored packets than the single one written after it, so reading
        // runs past the frame's data and must end in an IOException.
        out.writeByte(2);
        out.writeInt(3);
        new TextMessagePacket(-1, 101, "@2").write(out);
        try {
            Packet.read(new DataInputStream(new ByteArrayInputStream(frame(26, 0, body.toByteArray()))));
            fail();
        } catch (IOException expected) {
        }
    }
}
