/*
 * Cancel listener that ignores the cancel and holds no state.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
	
	@Override
	public final void onCancel(DialogInterface dialog) {}
	
}
