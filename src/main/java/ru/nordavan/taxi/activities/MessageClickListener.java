/*
 * Dialog button handler that opens StandartMessagesWin over whichever window is current, passing
 * senderId under the key "from".
 */
package ru.nordavan.taxi.activities;

import android.content.DialogInterface;
import android.os.Bundle;

final class MessageClickListener implements DialogInterface.OnClickListener {
	
	MessageClickListener(int senderId) {
		this.senderId = senderId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("from", senderId);
		WinManager.openWindow(WinManager.getCurrent(), StandartMessagesWin.class, bundle, false);
	}

	private final int senderId;
	
}
