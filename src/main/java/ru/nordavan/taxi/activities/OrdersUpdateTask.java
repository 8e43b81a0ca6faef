/*
 * Hands a loaded order array to OrdersWin.instance.setOrders, so that static instance must be set
 * before this runs.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.data.SafeRunnable;

final class OrdersUpdateTask extends SafeRunnable {

    OrdersUpdateTask(OrderPos[] orders) {
        this.orders = orders;
    }

    @Override
    public final void runUnsafe() {
        OrdersWin.instance.setOrders(orders);
    }

    private final OrderPos[] orders;

}
