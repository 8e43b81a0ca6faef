/*
 * Forwards a click on a list row to the adapter's item click listener, with the row position
 * captured at creation, a null parent and id 0.
 */
package ru.nordavan.taxi.activities;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final OrdersAdapter adapter;
    private final int position;

    ItemClickListener(OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.itemClickListener.onItemClick(null, view, position, 0);
    }
}
