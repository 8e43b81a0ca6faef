package ru.nordavan.taxi.activities;

/**
 * Posts a message display onto whichever thread runs it, delegating to the manager.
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
