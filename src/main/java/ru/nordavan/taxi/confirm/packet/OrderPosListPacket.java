/*
 * Serializes an array of OrderPos records as a one-byte count, followed by each record's own
 * readFrom/writeTo encoding. Reply variants extend the class and pass their type code through the
 * byte constructor; the no-arg constructor leaves the type at zero. Both body methods are final,
 * so subclasses change only the type code.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public class OrderPosListPacket extends Packet {

    protected OrderPos[] orderPositions;

    public OrderPosListPacket() {
        super();
    }

    public OrderPosListPacket(byte type) {
        super(type);
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        int count = reader.readByte();
        // A negative signed count is rejected, which limits the list to 127 positions.
        if (count < 0) {
            throw new IOException("Invalid order position count: " + count);
        }
        orderPositions = new OrderPos[count];
        for (int i = 0; i < count; i++) {
            OrderPos pos = new OrderPos();
            pos.readFrom(reader);
            orderPositions[i] = pos;
        }
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        // A null array is written as an empty list, so the reader still finds its count byte.
        if (orderPositions == null) {
            writer.writeByte(0);
        } else {
            int count = orderPositions.length;
            writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                orderPositions[i].writeTo(writer);
            }
        }
    }

    public final OrderPos[] getOrderPositions() {
        return orderPositions;
    }

    @Override
    public String toString() {
        // Lists each position on its own line after the base summary and the count.
        StringBuffer sb = new StringBuffer();
        if (orderPositions != null) {
            for (int i = 0; i < orderPositions.length; i++) {
                sb.append(orderPositions[i]);
                sb.append('\n');
            }
        }
        return super.toString() + " count=" +
                String.valueOf(orderPositions != null ? orderPositions.length : 0) + "\n" + sb.toString();
    }

}
