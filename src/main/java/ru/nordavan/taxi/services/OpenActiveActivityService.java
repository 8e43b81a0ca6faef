/*
 * Started from the notification built in MainService, this reopens the window that WinManager
 * reports as current: it takes that activity's class and extras, finishes it, opens a fresh
 * instance with the same extras, then stops itself.
 */
package ru.nordavan.taxi.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import ru.nordavan.taxi.activities.WinManager;

/**
 * OpenActiveActivityService 
 *
 * Поднимает текущее активное Activity 
 */
public class OpenActiveActivityService extends Service {
    @Override
    /**
     * Связывание с сервисом не поддерживается этим сервисом
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        
        Activity top = WinManager.getCurrent();
        
        // Extras are read before finish so the reopened window gets the same data; missing extras
        // become an empty Bundle.
        Bundle savedData = top.getIntent().getExtras();
        if (savedData == null) {
        	savedData = new Bundle();
        }

        Class<? extends Activity> winClass = top.getClass();
        
        WinManager.getCurrent().finish();

        WinManager.openWindow(MainService.getInstance(), winClass, savedData);
        
        stopSelf();
        
        return result;
    }
}
