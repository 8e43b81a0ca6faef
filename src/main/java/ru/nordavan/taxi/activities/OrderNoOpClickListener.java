/*
 * Click listener for the order window that keeps a reference to it but ignores every button press.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class OrderNoOpClickListener implements DialogInterface.OnClickListener {

	OrderNoOpClickListener(OrderWin win) {
		this.win=win;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
	
	final OrderWin win;

}
