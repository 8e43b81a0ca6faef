package ru.nordavan.taxi.activities;

/**
 * Asks the manager to fetch fresh data when run.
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
