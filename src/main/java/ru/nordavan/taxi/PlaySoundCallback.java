/*
 * Carries one playback request to the sound service. When the connection delivers the bound
 * service, execute plays the stored resource list with the stored player choice. It then unbinds
 * the same connection using the stored context.
 */
package ru.nordavan.taxi;

import android.content.Context;

import java.util.List;

import ru.nordavan.taxi.services.ServiceCallback;
import ru.nordavan.taxi.services.SoundServiceConnection;
import ru.nordavan.taxi.services.SoundServiceKx;

final class PlaySoundCallback implements ServiceCallback
{
	private final List					sounds;
	private final boolean				separatePlayer;
	private final SoundServiceConnection	connection;
	private final Context				context;

	PlaySoundCallback(List soundList, boolean separatePlayer, SoundServiceConnection connection, Context context)
	{
		this.sounds = soundList;
		this.separatePlayer = separatePlayer;
		this.connection = connection;
		this.context = context;
	}

	@Override
	public final void execute(SoundServiceKx service)
	{
		// Unbinding comes after the play request, so the service is still bound while the request
		// is issued.
		service.playSounds(sounds, separatePlayer);

		connection.unbind(context);
	}
}
