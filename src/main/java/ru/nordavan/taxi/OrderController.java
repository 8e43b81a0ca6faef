/*
 * Keeps the driver's current order in static state. beginOrder takes it from an OrderPacket,
 * stores the packet, restores the saved sub-state, and usually opens OrderWin. sendOrderPoint
 * reports arrival once the last valid GPS fix comes within AppConfig.reachRadius of the pickup
 * point. clearOrder resets everything and persists the WaitForOrder sub-state. The accessors treat
 * a zero status as having no order.
 */
package ru.nordavan.taxi;

import app.util.GpsEvent;
import app.json.JsonReader;

import android.os.Bundle;
import android.os.SystemClock;

import org.json.simple.JSONObject;

import ru.nordavan.taxi.activities.OrderState;
import ru.nordavan.taxi.activities.OrderType;
import ru.nordavan.taxi.activities.OrderWin;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.OrderPacket;
import ru.nordavan.taxi.confirm.packet.OrderStatusPacket;
import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.meter.TariffGroup;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.meter.TariffLookup;
import ru.nordavan.taxi.support.PacketStore;

public final class OrderController {
    private static Order order = null;
    /**
     * A nonzero value means an order is active, as far as hasOrder and the JSON accessors are
     * concerned.
     */
    private static int orderStatus = 0;
    /**
     * The pickup point still to be reached. It is null when it is unknown or has already been
     * reported.
     */
    public static GpsEvent trackedPoint = null;
    private static boolean orderSent = false;
    private static String orderNote = "";
    public static long startTime = 0L;

    public static void setOrderStatus(int value) {
        orderStatus = value;
    }

    public static void startOrder(OrderPacket orderPacket) {
        beginOrder(orderPacket, false);
    }

    public static void beginOrder(OrderPacket orderPacket, boolean keepCurrentState) {
        // Stored under key 27, which clearOrder removes.
        PacketStore.save((byte) 27, orderPacket);
        startTime = SystemClock.elapsedRealtime();
        order = orderPacket.order;
        orderStatus = order.status;
        orderNote = orderPacket.note;
        TariffLookup.getSelectedTariffs();
        String preference = AppConfig.getPreference("orderSubState");
        // An empty preference means GoToOrder. A stored name that is not an OrderState constant
        // makes valueOf throw IllegalArgumentException.
        OrderState state = !preference.equals("") ? OrderState.valueOf(preference) : OrderState.GoToOrder;
        if (state == OrderState.WaitForOrder) {
            // WaitForOrder contradicts having just received an order, so it is promoted to
            // GoToOrder.
            state = OrderState.GoToOrder;
        }
        // Only when the meter is idle and the caller does not ask to keep state are the
        // announcement, the pickup point and the window set up. Otherwise only the sub-state and
        // its start time are updated.
        if (!TaxometrWin.getMeter().isRunning() && !keepCurrentState) {
            AudioAnnouncer.playGoOnOrder(WinManager.getCurrent());
            trackedPoint = new GpsEvent();
            trackedPoint.latitude = orderPacket.latitude;
            trackedPoint.longitude = orderPacket.longitude;
            OrderPos orderPos = new OrderPos();
            orderPos.order = order;
            orderPos.latitude = orderPacket.latitude;
            orderPos.longitude = orderPacket.longitude;
            if (trackedPoint.latitude == 0.0d && trackedPoint.longitude == 0.0d) {
                // Coordinates of 0,0 count as no pickup point, so sendOrderPoint never fires for
                // this order. The OrderPos still carries 0,0.
                trackedPoint = null;
            }
            orderSent = false;
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderpos", orderPos);
            bundle.putSerializable("type", OrderType.curOrder);
            OrderWin.setSubState(state);
            OrderWin.waitSeconds = orderPacket.timeToOrder;
            WinManager.openWindow(WinManager.getCurrent(), OrderWin.class, bundle);
            return;
        }
        OrderWin.subState = state;
        OrderWin.subStateSince = SystemClock.elapsedRealtime();
    }

    public static void clearOrder(boolean stayOnWait) {
        order = null;
        orderStatus = 0;
        trackedPoint = null;
        orderSent = false;
        TariffGroup.protMessage = "";
        // stayOnWait only skips setSubState. The subState field is still set to WaitForOrder and
        // saved below.
        if (!stayOnWait) {
            OrderWin.setSubState(OrderState.WaitForOrder);
        }
        PacketStore.remove((byte) 27);
        OrderWin.subState = OrderState.WaitForOrder;
        AppConfig.savePreference("orderSubState", OrderWin.subState.name());
    }

    public static boolean hasOrder() {
        // Depends on the status, not the order reference, so setOrderStatus(0) ends the order
        // while the Order object is still kept.
        return orderStatus != 0;
    }

    public static int getOrderStatus() {
        return orderStatus;
    }

    public static Order getOrder() {
        return order;
    }

    public static String getOrderJson() {
        // The order's note field, JSON text; null when no order is active.
        return !hasOrder() ? null : order.note;
    }

    public static JSONObject getOrderDetails() {
        return !hasOrder() ? null : JsonReader.parseObject(order.note);
    }

    public static void sendOrderPoint() {
        // For example, with reachRadius 0.1 and a distance of 0.08 the packet is sent. Nulling
        // trackedPoint then keeps later fixes from sending it again.
        if (trackedPoint != null && Taxometer.distanceKm(TaxiController.lastValidGpsEvent, trackedPoint) < AppConfig.reachRadius) {
            // Status code 2, with the server time converted from milliseconds to seconds.
            ServerConnection.getInstance().send(new OrderStatusPacket(TaxiController.lastValidGpsEvent, (byte) 2, (int) (TaxiController.getServerTime() / 1000)));
            orderSent = true;
            trackedPoint = null;
        }
    }

    public static boolean isOrderSent() {
        return orderSent;
    }

    public static String getOrderNote() {
        return orderNote;
    }

    public static void showOrderWindow() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderpos", buildOrderPos());
        bundle.putSerializable("type", OrderType.curOrder);
        WinManager.openWindow(WinManager.getCurrent(), OrderWin.class, bundle);
    }

    public static String describeOrder() {
        // Built from buildOrderPos, so after the pickup point is reached the description no longer
        // includes coordinates.
        return !hasOrder() ? "Not on order" : buildOrderPos().toString();
    }

    /**
     * Coordinates come from trackedPoint. When that is null, they stay as OrderPos's constructor
     * leaves them.
     */
    private static OrderPos buildOrderPos() {
        OrderPos orderPos = new OrderPos();
        orderPos.order = order;
        if (trackedPoint != null) {
            orderPos.latitude = trackedPoint.latitude;
            orderPos.longitude = trackedPoint.longitude;
        }
        return orderPos;
    }
}
