package ru.nordavan.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

/**
 * Plays the "resources" list in order, preparing each next sound while the current one plays.
 */
public class SoundService extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, Runnable {
	public static boolean playing = false;
	
    MediaPlayer currentPlayer, nextPlayer;
 	int resourceIndex; 
 	ArrayList resourceIds;
	
	@Override
	/**
	 * Связывание с сервисом не поддерживается этим сервисом
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	/**
	 * Обработка создания сервиса 
	 */
	public void onCreate() {
	}
	
	@Override
	/**
	 * Обработать сообщение об уничтожении сервиса.
	 */
	public void onDestroy() {
		releasePlayers();
		resourceIds = null;
		playing = false;
	}

	@Override
	/**
	 * Обработчик ошибок воспроизведения звука.
	 * Всегда вернет false.
	 * @return false.
	 */
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	/**
	 * Запустить воспроизведение звуков из списка "resources".
	 * @param intent Намерение, под которым сделан вызов.
	 * @param startId Идентификатор запуска.
	 */
	public void onStart(Intent intent, int startId) {
		// Each start stops the sounds of the previous one, replaces the list and restarts from
		// index 0 on a new thread.
		playing = true;
		releasePlayers();
		resourceIds = intent.getIntegerArrayListExtra("resources");
		resourceIndex = 0;
		
		Thread runner = new Thread(this);
		runner.setName("SoundService");
		runner.start();
	}
	
	private void releasePlayers() {
		if (currentPlayer != null)
			currentPlayer.release();
		if (nextPlayer != null)
			nextPlayer.release();
		currentPlayer = nextPlayer = null;
	}
	
	public void run() {
        try {
        	// Needs at least two resources; with fewer, get() throws and only the log is written.
        	MediaPlayer player = currentPlayer = MediaPlayer.create(this, ((Integer)resourceIds.get(resourceIndex++)).intValue());
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.start();
            
			// заранее подготовить следующий звук
			nextPlayer = MediaPlayer.create(this, ((Integer)resourceIds.get(resourceIndex++)).intValue());
        } catch (Exception e) {
            Log.e(SafeRunnable.class.getSimpleName(), "runUnsafe() in SafeRunnable error:", e);
            ServerConnection.logException(e, "runUnsafe() in SafeRunnable error:\n");
        }
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		try {
			player.release();

			// resourceIndex runs one past the list after the last sound starts, so the "greater
			// than size" case means everything has played.
			if (resourceIndex <= resourceIds.size()) {
                nextPlayer.setOnCompletionListener(this);
                nextPlayer.setOnErrorListener(this);
                nextPlayer.start();
                currentPlayer = nextPlayer;
                
                if (resourceIndex < resourceIds.size()) 
                	nextPlayer = MediaPlayer.create(this, ((Integer)resourceIds.get(resourceIndex++)).intValue());
                else
                	resourceIndex++;
			} else {
				stopSelf();
			}
		} 
		catch (Exception e) {
			ServerConnection.sendLog(e.getMessage());
			stopSelf();
		}	
	}
}
