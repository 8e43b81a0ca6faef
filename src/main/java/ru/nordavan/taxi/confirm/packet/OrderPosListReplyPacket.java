/*
 * Reply variant of OrderPosListPacket whose only difference is the type code 34.
 */
package ru.nordavan.taxi.confirm.packet;

public final class OrderPosListReplyPacket extends OrderPosListPacket {

    public OrderPosListReplyPacket() {
        super((byte) 34);
    }

}
