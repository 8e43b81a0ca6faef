/*
 * Sends the reply chosen for the window's order, then clears NewOrderService.running, shows a
 * toast naming the answer, and, unless the order is new, opens the parkings window.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.GetReplyPacket;
import ru.nordavan.taxi.services.NewOrderService;

final class OrderActionClickListener implements DialogInterface.OnClickListener {

    OrderActionClickListener(OrderWin win, View view, String answer) {
        this.win=win;
        this.view=view;
        this.answer=answer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String	tag;
        byte	code;
        AppConfig.setShowFreeOrder(false);
        // The tag must be a String, and non-null unless the answer is "Отказ", since startsWith is
        // called on it.
        tag=(String)this.view.getTag();
        // The answer is checked before the tag, so "Отказ" sends alert code 0 whatever the tag
        // holds; tag prefixes "Отказаться" and "Взять" give -3, cached, and -2, sent at once.
        if(this.answer.equals("Отказ"))
        {
            AppConfig.setShowFreeOrder(false);
            NewOrderService.sendAlert(this.win.order.order.status, (byte)0);
        }
        else
        if(tag.startsWith("Отказаться"))
            PacketCache.put(new GetReplyPacket(this.win.order.order.status, (byte)-3));
        else
        if(tag.startsWith("Взять"))
            ServerConnection.getInstance().send(new GetReplyPacket(this.win.order.order.status, (byte)-2));
        else
            try
            {
                // Any other tag holds the numeric reply code
                code = Byte.valueOf(tag).byteValue();
                // New orders reply through sendAlert; other order types queue the packet in
                // PacketCache.
                if(this.win.orderType == OrderType.newOrder)
                    NewOrderService.sendAlert(this.win.order.order.status, code);
                else
                    PacketCache.put(new GetReplyPacket(this.win.order.order.status, code));
            }
            catch(NumberFormatException e)
            {
            }
        // Reached even when the tag did not parse as a byte, for example "300"; then nothing was
        // sent but the toast still shows.
        NewOrderService.running=false;
        Toast.makeText(this.win.getApplicationContext(),
                       "Ответ \"" + this.answer + "\" послан на сервер.",
                       Toast.LENGTH_SHORT).show();
        if(this.win.orderType != OrderType.newOrder)
            WinManager.openWindow(OrderWin.createdInstance, ParkingsWin.class);
    }

    private final View view;
    private final String answer;
    final OrderWin win;

}
