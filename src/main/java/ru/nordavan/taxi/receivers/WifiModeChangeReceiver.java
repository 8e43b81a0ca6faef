package ru.nordavan.taxi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.services.DeviceEvent;
import ru.nordavan.taxi.services.MainService;

/**
 * Приемник, получающий широковещательные сообщения при изменении состояния
 * радиоканала Wi-Fi
 *
 */
public class WifiModeChangeReceiver extends BroadcastReceiver {
	
    /**
     * Объект управления WIFI
     */
    private WifiManager wifiManager = null;
    /**
     * предыдущее состояние WiFi
     */
    private int previousWifiState = -1;
    
    
    /**
     * Обработать широковещательное сообщение.
     *
     * @param context Контекст, в котором работает приемник.
     * @param intent Само сообщение.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Broadcasts are dropped while the main service is not running, so no state is tracked
    	// then.
    	if (!MainService.isRunning())
    		return;
    	
    	if (wifiManager == null)
    		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    	
    	if (wifiManager != null) {
    		int currentState = wifiManager.getWifiState();
    		
    		// Transitional states such as enabling or disabling are ignored; only the settled
    		// states are compared.
    		if (currentState == WifiManager.WIFI_STATE_DISABLED
    				|| currentState == WifiManager.WIFI_STATE_ENABLED) {
                if (previousWifiState == -1) {
                    // первый вызов приемника, специально
                    // установим предыдущее состояние
                    previousWifiState = currentState == WifiManager.WIFI_STATE_DISABLED ?
                            WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED;
                }

                // Repeated broadcasts with the same settled state do not notify the service again.
                if (currentState != previousWifiState) {
    		        boolean wifiOn = (currentState == WifiManager.WIFI_STATE_ENABLED);

			        TaxiController.service.onDeviceStateChanged(DeviceEvent.WIFI,
                            wifiOn);
	
		            // Updated only after a notification, so the next call compares against the
		            // last state reported.
		            previousWifiState = currentState;
	            }
    		}
    	}
	}
}
