/*
 * Callback that SoundPlayer.stop invokes on each registered listener, passing the stopped player.
 */
package ru.nordavan.taxi.services;

public interface PlayerListener {
	void onStopped(SoundPlayer player);
}
