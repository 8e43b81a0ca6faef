/*
 * Wraps the manager's setTitleWarning call so it can be passed wherever a Runnable is expected.
 */
package ru.nordavan.taxi.activities;

final class TitleWarningRunnable implements Runnable {
	
	TitleWarningRunnable(WinManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.setTitleWarning();
	}

	final WinManager manager;
	
}
