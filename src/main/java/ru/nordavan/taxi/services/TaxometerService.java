/*
 * Keeps the taximeter window on screen while the meter runs: one background thread wakes
 * periodically and, if the meter is running but TaxometrWin is not shown, finishes the current
 * window and opens TaxometrWin with closeAfter set. The loop ends when TaxiController.stopped
 * becomes true, and the service then stops itself.
 */
package ru.nordavan.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;

public class TaxometerService extends Service implements Runnable {

	/**
	 * Static, and not cleared in this class, so only the first start in the process creates a
	 * thread.
	 */
	public static Thread worker;

	@Override
	/**
	 * Связывание с сервисом не поддерживается этим сервисом
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
	}	

	@Override
	public void onDestroy() {
	}	

	@Override
	public void onStart(Intent arg0, int arg1) {
		// запускается только один рабочий поток
		if (worker == null)	{
			worker = new Thread(this);
			worker.setName("TaxometerService");
			worker.start();
		}
	}

	@Override
	public void run() {
        try {
    		// Each pass sleeps getTariffType() seconds, e.g. 2 gives 2000 ms.
    		while (!TaxiController.stopped) {
    			// пауза между проверками, в секундах
    			SystemClock.sleep(TaxometrWin.getTariffType() * 1000);

    			// вернуть окно таксометра на экран, если оно не показано
    			if (TaxometrWin.getMeter().isRunning() && !TaxometrWin.isRunning()) {
    				// A failed reopen is logged and the loop goes on to the next check.
    				try {
    					WinManager.getCurrent().finish();
    					
    					Intent in = new Intent();
    					in.setClass(this, TaxometrWin.class);
    					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					in.putExtra("closeAfter", true);
    					this.startActivity(in);
    				}
    				catch (Exception e) {
    					ServerConnection.sendLog(e.getMessage());
    				}
    			}
    		}

    		stopSelf();
        } catch (Exception e) {
            Log.e(SafeRunnable.class.getSimpleName(), "runUnsafe() in SafeRunnable error:", e);
            ServerConnection.logException(e, "runUnsafe() in SafeRunnable error:\n");
        }
	}
}
