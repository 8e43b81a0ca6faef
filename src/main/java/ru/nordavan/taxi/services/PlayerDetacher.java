/*
 * Listener that removes a stopped SoundPlayer from the service's playerQueue when it reports
 * onStopped.
 */
package ru.nordavan.taxi.services;

final class PlayerDetacher
implements PlayerListener {
	final SoundServiceKx service;

	PlayerDetacher(final SoundServiceKx service) {
		this.service = service;
	}

	@Override
	public final void onStopped(final SoundPlayer player) {
		this.service.playerQueue.remove(player);
	}
}
