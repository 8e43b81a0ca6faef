/*
 * Sends a standard message chosen in a dialog to the server and adds it to the message history. It
 * then shows a toast and either moves on to the next screen or closes the messages window.
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.data.HistoryEntry;
import ru.nordavan.taxi.data.NamedValue;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.TextMessagePacket;

final class ResendMessageListener implements DialogInterface.OnClickListener {
	final StandartMessagesWin win;
	private final int requestId;
	private final NamedValue message;
	private final WinManager manager;

	ResendMessageListener(StandartMessagesWin win, int requestId, NamedValue message, WinManager manager) {
		this.win = win;
		this.requestId = requestId;
		this.message = message;
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The message code is cast to a byte, so codes above 127 wrap around; for example, 200
		// becomes -56.
		ServerConnection.getInstance().send(new TextMessagePacket(requestId, AppConfig.callId, (byte) message.code));
		HistoryEntry historyEntry = new HistoryEntry(message.name, AppConfig.callId, requestId);

		MessagesHistoryWin.addToHistory(historyEntry);

		// The toast is attached to the top window of the stack, which may not be this one.
		Toast.makeText(WinManager.getCurrent(), "Сообщение \"" + message.name + "\" отправлено.",
				Toast.LENGTH_SHORT).show();
		
		// Integer.MIN_VALUE means no message is being answered, so the window moves on. Otherwise
		// it finishes and pops itself off the window stack.
		if (win.replyTo == Integer.MIN_VALUE) {
			win.openNextScreen();
		} else {			
			manager.closeAndPop();
		}
	}
}
