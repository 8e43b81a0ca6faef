/*
 * Click listener that holds the main menu window but does nothing when a dialog button is pressed.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class MainMenuNoOpClickListener implements DialogInterface.OnClickListener { 
	
	MainMenuNoOpClickListener(MainMenuWin win) {
		this.win=win;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}

	final MainMenuWin win;

}
