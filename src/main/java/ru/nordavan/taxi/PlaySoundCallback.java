package ru.nordavan.taxi;

import android.content.Context;

import java.util.List;

import ru.nordavan.taxi.services.ServiceCallback;
import ru.nordavan.taxi.services.SoundServiceConnection;
import ru.nordavan.taxi.services.SoundServiceKx;

/**
 * Runs once the sound service is bound: starts the sound list, then releases the binding.
 */
final class PlaySoundCallback implements ServiceCallback
{
	private final List					sounds;
	private final boolean				loop;
	private final SoundServiceConnection	player;
	private final Context				context;

	PlaySoundCallback(List soundList, boolean loop, SoundServiceConnection connection, Context context)
	{
		this.sounds = soundList;
		this.loop = loop;
		this.player = connection;
		this.context = context;
	}

	@Override
	public final void execute(SoundServiceKx service)
	{
		// The flag passed here is the one AudioAnnouncer calls discardWhilePlaying.
		service.playSounds(sounds, loop);

		player.unbind(context);
	}
}
