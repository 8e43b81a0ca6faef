/*
 * Runs on the UI thread after a photo upload: it closes the progress dialog and shows the result
 * message.
 */
package ru.nordavan.taxi.activities;

import ru.nordavan.taxi.data.SafeRunnable;

final class ShowDialogTask extends SafeRunnable {

	final PhotoUploadTask parent;
	private final String message;

	ShowDialogTask(PhotoUploadTask parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public final void runUnsafe() {
		parent.win.progressDialog.dismiss();
		// The dialog's back button and its cancel action are both built with
		// StandartMessagesWin.class by createConfirmDialog.
		parent.win.createConfirmDialog(message, StandartMessagesWin.class).show();
	}
}
