/*
 * A dialog button handler that does nothing, so clicking only dismisses the dialog.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	final StandartMessagesWin win;

	EmptyClickListener(StandartMessagesWin win) {
		this.win = win;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
