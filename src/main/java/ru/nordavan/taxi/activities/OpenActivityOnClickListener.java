/*
 * On any dialog button press, opens targetClass from the stored activity through
 * WinManager.openWindow, ignoring which button was pressed; a null targetClass opens nothing.
 */
package ru.nordavan.taxi.activities;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenActivityOnClickListener implements DialogInterface.OnClickListener {
	OpenActivityOnClickListener(WinManager manager, Class targetClass, Activity activity)
	{
		this.manager = manager;
		this.targetClass = targetClass;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (targetClass != null)
			WinManager.openWindow(activity, targetClass);
	}

	private final Class targetClass;
	private final Activity activity;
	final WinManager manager;
}
