/*
 * When the dialog's button is confirmed, it sends a shift-close request to the server under the
 * driver's call id and shows a short toast.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;

final class CloseShiftListener implements DialogInterface.OnClickListener {
	final StandartMessagesWin win;

	CloseShiftListener(StandartMessagesWin win) {
		this.win = win;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Request id -1 is used here instead of the id of a message being answered.
		ServerConnection.getInstance().send(new TextMessagePacket(-1, AppConfig.callId, "@8")); // Ask for shift close
		// The toast only confirms that the request went out, not that the shift was closed.
		Toast.makeText(win.getApplicationContext(), "Запрос на закрытие смены отправлен", Toast.LENGTH_SHORT).show();
	}
}
