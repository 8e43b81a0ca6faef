/*
 * When the dialog is cancelled, opens targetClass from the stored activity through
 * WinManager.openWindow; a null targetClass makes the cancel open nothing.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenActivityOnCancelListener implements DialogInterface.OnCancelListener {
	
	OpenActivityOnCancelListener(WinManager manager, Class targetClass, Activity activity) {
		this.manager = manager;
		this.targetClass = targetClass;
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		if (targetClass != null)
			WinManager.openWindow(activity, targetClass);
	}

	private final Class targetClass;
	private final Activity activity;
	final WinManager manager;
	
}
