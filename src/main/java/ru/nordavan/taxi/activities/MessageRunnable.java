package ru.nordavan.taxi.activities;

/**
 * Sets the manager's title to the message on whichever thread runs it.
 */
final class MessageRunnable implements Runnable {
	
	MessageRunnable(WinManager manager, CharSequence message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public final void run()
	{
		WinManager.updateTitle(manager, message);
	}

	private final CharSequence message;
	final WinManager manager;
	
}
