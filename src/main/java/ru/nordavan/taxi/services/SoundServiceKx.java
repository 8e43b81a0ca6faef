package ru.nordavan.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A main player plays queued lists; each request with separatePlayer true gets its own player.
 */
public class SoundServiceKx extends Service {
	private String tag;
	
    private SoundServiceBinder binder;
    LinkedBlockingQueue playerQueue;
    
    private SoundPlayer soundPlayer;

	public SoundServiceKx() {
		super();
		
		tag = this.getClass().getSimpleName();
	    binder = new SoundServiceBinder(this);
	    playerQueue = new LinkedBlockingQueue();
	}

	/**
	 * Попросить сервис воспроизвести звуки.
	 * @param sounds Перечень звуков.
	 * @param separatePlayer Проигрывать отдельным проигрывателем (true) или основным (false).
	*/
    public synchronized final void playSounds(List sounds, boolean separatePlayer) {
    	// Lists without separatePlayer share the main player created in onCreate(), so playSounds must
    	// come after creation.
    	if (!separatePlayer) {
    		soundPlayer.enqueue(sounds);
    	}
    	else {
    		SoundPlayer player = new SoundPlayer(this);
    		// The detacher is added as a listener to the new player.
    		PlayerDetacher detacher = new PlayerDetacher(this);
    		player.addListener(detacher);
    		playerQueue.add(player);
    		
    		player.enqueue(sounds);
    	}
    }

	/**
	 * @return Connection service.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	/**
	 * Обработка создания сервиса
	 */
	public void onCreate() {
	    super.onCreate();
	    
	    soundPlayer = new SoundPlayer(this);
	}

	@Override
	/**
	 * Обработка завершения работы сервиса
	 */
	public synchronized void onDestroy() {
		soundPlayer.stop();
		
		// остановить все дополнительно созданные проигрыватели
		SoundPlayer player;
		// Stops every player still in the queue in addition to the main one.
		Iterator listOfPlayers = playerQueue.iterator();
		while (listOfPlayers.hasNext()) {
			 player  = (SoundPlayer)listOfPlayers.next();
			 player.stop();
		}
	    
	    Log.i(tag, "sound service destroyed");
		super.onDestroy();
	}
}
