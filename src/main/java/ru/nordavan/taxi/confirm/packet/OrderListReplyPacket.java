/*
 * Reply form of OrderListPacket that adds nothing but the type code 10 passed to its superclass.
 */
package ru.nordavan.taxi.confirm.packet;

public final class OrderListReplyPacket extends OrderListPacket {

    public OrderListReplyPacket() {
        super((byte) 10);
    }

}
