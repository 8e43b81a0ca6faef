package ru.nordavan.taxi.activities;

/**
 * Switches the title to its error style when run.
 */
final class ManagerRefreshRunnable implements Runnable {
	
	ManagerRefreshRunnable(WinManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		WinManager.showErrorTitle(manager);
	}

	final WinManager manager;
	
}
