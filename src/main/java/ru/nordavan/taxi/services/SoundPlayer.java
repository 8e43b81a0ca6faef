/*
 * Plays queued raw sound resources one after another through a single MediaPlayer. enqueue appends
 * resource ids and starts playback only when nothing is playing, and each completion releases the
 * current player and plays the next id. When the queue runs dry or stop is called, playback is
 * torn down and every listener is notified.
 */
package ru.nordavan.taxi.services;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.nordavan.taxi.R;

public final class SoundPlayer
implements MediaPlayer.OnCompletionListener {
	private final Context context;

	private MediaPlayer player = null;

	/**
	 * Integer resource ids, taken from the front.
	 */
	private LinkedList queue = new LinkedList();

	private LinkedList listeners = new LinkedList();

	public SoundPlayer(final Context context) {
		this.context = context;
	}

	private synchronized void startIfIdle() {
		// A non-null player means a clip is already playing, so new ids wait until completion
		// advances the queue.
		if (this.player == null) {
			playNext();
		}
	}

	private synchronized void playNext() {
		if (this.queue.isEmpty()) {
			stop();
		} else {
			final Integer resId = (Integer) this.queue.removeFirst();
			this.player = MediaPlayer.create(this.context, resId.intValue());

			// Fall back to a silent clip so completion still advances the queue
			if (this.player == null) {
				this.player = MediaPlayer.create(this.context, R.raw.empty);
			}

			this.player.setOnCompletionListener(this);
			this.player.start();
		}
	}

	public synchronized void stop() {
		this.queue.clear();

		if (this.player != null) {
			this.player.stop();
			this.player.release();
			this.player = null;
		}

		final Iterator i = this.listeners.iterator();

		while (i.hasNext()) {
			((PlayerListener) i.next()).onStopped(this);
		}
	}

	public synchronized void enqueue(final List list) {
		this.queue.addAll(list);

		startIfIdle();
	}

	public synchronized void addListener(final PlayerListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public synchronized void onCompletion(final MediaPlayer mp) {
		// Releasing first keeps at most one MediaPlayer alive; with an empty queue, playNext
		// reaches stop and listeners are notified.
		this.player.release();
		this.player = null;
		playNext();
	}
}
