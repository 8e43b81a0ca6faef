/*
 * Runnable that calls setTitleLight on the manager.
 */
package ru.nordavan.taxi.activities;

final class UiUpdateTask implements Runnable {
	
	UiUpdateTask(WinManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.setTitleLight();
	}

	final WinManager manager;
	
}
