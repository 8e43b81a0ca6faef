/*
 * Passes the index of the tariff picked in a choice dialog to the taximeter window, along with the
 * list and names the dialog was built from.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ChoiceListener implements DialogInterface.OnClickListener {
	final TaxometrWin win;
	private final ArrayList list;
	private final String[] names;

	ChoiceListener(TaxometrWin win, ArrayList list, String[] names) {
		this.win = win;
		this.list = list;
		this.names = names;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the position of the clicked item, so it indexes the same list and names the
		// dialog showed.
		win.chooseTariff(list, names, which);
		
	}
}
