/*
 * Cancel listener for the order window that keeps a reference to it but ignores the cancel.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class OrderNoOpCancelListener implements DialogInterface.OnCancelListener {

	OrderNoOpCancelListener(OrderWin win) {
		this.win=win;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {}

	final OrderWin win;

}
