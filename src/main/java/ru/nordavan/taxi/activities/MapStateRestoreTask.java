/*
 * Restores a MapWin's order type, selected order, parking name, mode and order list from a saved
 * Bundle; a null bundle changes nothing.
 */
package ru.nordavan.taxi.activities;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.data.SafeRunnable;

final class MapStateRestoreTask extends SafeRunnable
{

    MapStateRestoreTask(MapWin win, Bundle bundle) {
        this.win=win;
        this.bundle=bundle;
    }

    @Override
    public final void runUnsafe()
    {
        if (bundle != null)
        {
            win.orderType = ((OrderType)bundle.getSerializable("type"));
            win.selectedOrder = ((OrderPos)bundle.getParcelable("order"));
            win.parkingName = bundle.getString("parkingName");
            // A false or absent onOrder flag leaves the current mode as it is rather than
            // resetting it.
            if (bundle.getBoolean("onOrder", false))
                win.mode= OrderMode.GoToOrder;
            Parcelable[] parcelables = bundle.getParcelableArray("orders");
            // Copying into OrderPos[] retypes the Parcelable array; an element that is not an
            // OrderPos would throw ArrayStoreException. A missing "orders" entry keeps the current
            // list.
            if (parcelables != null)
                win.orders=Arrays.copyOf(parcelables, parcelables.length, OrderPos[].class);
        }
    }

    private final Bundle bundle;
    final MapWin win;
}
