package ru.nordavan.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.activities.OrderType;
import ru.nordavan.taxi.activities.OrderWin;
import ru.nordavan.taxi.activities.OrdersWin;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.PacketCache;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.GetReplyPacket;

/**
 * NewOrderService 
 *
 * Оповещение о новом заказе: проигрывает мелодию и показывает окно заказа,
 * пока заказ не принят или не истекло время оповещения.
 */
public class NewOrderService extends Service implements Runnable {
	static public Boolean running = false;
	static public Boolean isSingleOrder;
	
	/**
	 * Флаг: послан ли ответ по показанным заявкам
	 */
	static public boolean alertSent = false;
	
	/**
	 * Флаг: заказ принят
	 */
	static public Boolean orderAccepted = false;	
	
	/**
	 * Индекс выбранной заявки
	 */
	static public int selectedIndex = 0;
	
	/**
	 * Предлагаемые заказы
	 */
	OrderPos[] orders = null;
	
	/**
	 * Проигрыватель мелодии
	 */
	MediaPlayer mediaPlayer = null;
	
	/**
	 * Общее время, прошедшее от оповещения
	 */
	private static long elapsedTime;
	
	/**
	 * @return время, оставшееся до окончания оповещения, в секундах
	 */
	public static int getRemainingSeconds() {
		// E.g. ringTime 30000 ms and 12500 ms elapsed give 17.
		return (int)((AppConfig.ringTime - elapsedTime) / 1000);
	}
	
	/**
	 * Послать ответ о принятии/непринятии заявки (только один раз)
	 */
	public static synchronized void sendAlert(int orderId, byte result) {
		// Only the first reply per alert is queued; run() resets the flag at the start of each
		// alert.
		if (!alertSent)
		{
			PacketCache.put(new GetReplyPacket(orderId, result));
			alertSent = true;
		}
	}
	
	/**
	 * Открыть окно, содержащее заказ
	 */
	private void openOrderScreen(boolean showOrder, boolean isError) {
		try {
			// The current window is closed before the new one is opened, so windows do not stack
			// on every repeat.
			WinManager.getCurrent().finish();
			Intent intent = new Intent();
			Bundle settings = new Bundle();
			settings.putBoolean("closeAfter", true);
			
			if (showOrder) {
				if (isSingleOrder) {
					intent.setClass(this, OrderWin.class);	
				} else {
					intent.setClass(this, OrdersWin.class);
				}
				
				// If selectedIndex is out of range, the first order is shown instead.
				try {
					settings.putParcelable("orderpos", orders[selectedIndex]);
				}
				catch (IndexOutOfBoundsException e) {
					settings.putParcelable("orderpos", orders[0]);
				}
				
				settings.putParcelableArray("orderspos", orders);
				settings.putSerializable("type", OrderType.newOrder);
			} else {
				if (isError) {
					settings.putString("error", "Вы заморожены.");
				}
				
				intent.setClass(this, ParkingsWin.class);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(settings);
			this.startActivity(intent);
		} catch (Exception e) {
			ServerConnection.sendLog(e.getMessage());
		}
	}

	@Override
	/**
	 * Связывание с сервисом не поддерживается этим сервисом
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
	}	
	
	@Override
	public void onDestroy() {
	}	
	
	@Override
	public void onStart(Intent intent, int startId) {
		// A second start while an alert is running is ignored, along with its orders.
		if (!running) {
			Parcelable[] o = intent.getParcelableArrayExtra("orderspos");

			// получить переданные заказы
			if (o != null) {
				orders = new OrderPos[o.length];
				for (int i = 0; i < o.length; i++) {
					orders[i] = (OrderPos)o[i];					
				}
			}

			running = true;
			Thread runner = new Thread(this);
			runner.setName("NewOrderService");
			runner.start();
		}
	}
	
	@Override
	public void run() {
		MediaPlayer player = null;
        try {
			long startTime;
			// Reset per alert so this alert's reply can be sent once.
			alertSent = false;
			 
			// If no orders were passed, orders is null here and the exception handler below
			// catches it and ends the alert.
			if (orders.length == 1) {
				isSingleOrder = true;
			} else {
				isSingleOrder = false;
			}
		
	        startTime = SystemClock.elapsedRealtime();
			player = MediaPlayer.create(this, R.raw.ringin);
			player.setLooping(true);
			player.start();
			SoundService.playing = true;
			
			openOrderScreen(true, false);
	
			// The window is reopened every 500 ms until the order is accepted, the service is
			// stopped, or ringTime passes.
			do {
				// спать по 500 мс
				SystemClock.sleep(500);
				
				// если заявка не принята, повторить вывод экрана заявки
				if (!orderAccepted) {
					openOrderScreen(true, false);
				}
				
				elapsedTime = SystemClock.elapsedRealtime() - startTime;
			}
			while (running && (elapsedTime < AppConfig.ringTime));
	
			player.stop();
			player.release();
			SoundService.playing = false;
			// Recomputed after the loop so a stop exactly at timeout is judged on current time.
			elapsedTime = SystemClock.elapsedRealtime() - startTime;
			
			// время оповещения истекло, а сервис так и не был остановлен
			if (running && (elapsedTime >= AppConfig.ringTime)) {	
				sendAlert(orders[0].order.status, (byte) -1);
				// далее данные по заказам не показывать
				AppConfig.setShowFreeOrder(false); 
				running = false;
				openOrderScreen(false, true);
			} else {
				openOrderScreen(false, false);
			}
			
			this.stopSelf();
        } catch (Exception e) {
            Log.e(SafeRunnable.class.getSimpleName(), "runUnsafe() in SafeRunnable error:", e);
            ServerConnection.logException(e, "runUnsafe() in SafeRunnable error:\n");
			// the melody stops and a later offer may ring again
			if (player != null)
				player.release();
			SoundService.playing = false;
			running = false;
        }
	}
}
