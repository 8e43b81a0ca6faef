/*
 * Shows an incoming message and plays a sound: the text goes to the taxometer screen, labelled
 * with the sender code, when that screen is current with its meter running; otherwise the prepared
 * dialog is shown.
 */
package ru.nordavan.taxi.activities;

import android.app.AlertDialog;

import ru.nordavan.taxi.AudioAnnouncer;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

final class ShowMessageTask extends SafeRunnable {
	
	ShowMessageTask(String text, int code, android.app.AlertDialog.Builder dialog, byte mode) {
		this.text = text;
		this.code = code;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public final void runUnsafe()
	{
		try {
			// While the meter is running on the taxometer screen, the message is shown there instead of a dialog
			if((TaxometrWin.getMeter().isRunning()) && (WinManager.getCurrent() instanceof TaxometrWin))
				((TaxometrWin)WinManager.getCurrent()).showMessage(text, "От " + code);
			else
				dialog.show();

			// Mode 1 plays the reverse sound, any other value the regular message sound, both
			// against whichever window is current.
			if(mode == 1)
				AudioAnnouncer.playReverse(WinManager.getCurrent());
			else
				AudioAnnouncer.playMessage(WinManager.getCurrent());
		} catch (Exception e) {
			// Display or sound failures are logged rather than thrown.
			ServerConnection.logException(e, "[jdoe] ERROR IN WinManager.showMessage\n");
		}
	}

	private final String text;
	private final AlertDialog.Builder dialog;
	private final int code;
	private final byte mode;
	
}
