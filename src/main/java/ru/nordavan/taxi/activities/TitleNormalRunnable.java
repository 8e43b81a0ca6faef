/*
 * Wraps the manager's setTitleNormal call so it can be passed wherever a Runnable is expected.
 */
package ru.nordavan.taxi.activities;

final class TitleNormalRunnable implements Runnable {
	
	TitleNormalRunnable(WinManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.setTitleNormal();
	}

	final WinManager manager;
	
}
