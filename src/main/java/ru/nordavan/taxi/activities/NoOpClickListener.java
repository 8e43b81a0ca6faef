/*
 * Click listener that ignores every button press and holds no state.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
