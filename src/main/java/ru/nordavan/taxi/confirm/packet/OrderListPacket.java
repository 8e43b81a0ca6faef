/*
 * Abstract base for packets whose body is a list of Order objects: one count byte followed by each
 * order's own encoding through Order.readFrom and writeTo. Subclasses pick the type byte through
 * the constructor and inherit the final read and write logic.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public abstract class OrderListPacket extends Packet {

    protected Order[] orders;

    /**
     * Calls Packet's no-argument constructor, so the type is whatever that constructor sets.
     */
    public OrderListPacket() {
        super();
    }

    public OrderListPacket(byte newType) {
        super(newType);
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        // A signed byte limits the list to 127 orders; a negative count is rejected before the
        // array is allocated.
        final int count = reader.readByte();
        if (count < 0) {
            throw new IOException("Invalid order count: " + count);
        }
        orders = new Order[count];
        for (int i = 0; i < count; i++) {
            Order e = new Order();
            e.readFrom(reader);
            orders[i] = e;
        }
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        // A null array is written as a zero count, which readBody turns into an empty array rather
        // than null.
        if (orders == null) {
            writer.writeByte(0);
        } else {
            int count = orders.length;
            writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                orders[i].writeTo(writer);
            }
        }
    }

    public final Order[] getOrders() {
        return orders;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (orders != null) {
            for (int i = 0; i < orders.length; i++) {
                sb.append(orders[i]);
                sb.append('\n');
            }
        }
        return super.toString()
                + " count=" + String.valueOf(orders != null ? orders.length : 0) + "\n" + sb.toString();
    }

}
