/*
 * Reacts to device state events from the receivers and checkers by removing the driver from the
 * parking: it sets the unregister requirement, sends the unregister request and shows a message.
 * Nothing happens unless TaxiController is started and pendingMode is neither -1 nor 0. Each event
 * type has its own condition, and CONNECTION events match no case and cause no action.
 */
package ru.nordavan.taxi.services;

import android.app.Activity;
import android.util.Log;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.support.NetworkUtils;

/**
 * При изменении состояния устройства снимает со стоянки, если пропал
 * GPS или доступ в Интернет
 */
public final class DeviceStateMonitor {
	private final NetworkUtils networkUtils;
	
	private final String tag;
	
	public DeviceStateMonitor() {
		networkUtils = NetworkUtils.getInstance();
		
		tag = this.getClass().getSimpleName();
	}
	
	/**
	 * Изменилось состояние устройства
	 * @param event тип события
	 * @param currentState текущее состояние указанного типа события
	 */
	public final void onDeviceStateChanged(DeviceEvent event, boolean currentState) {
		if (!TaxiController.isStarted()) 
			return;	
		
		Log.i(tag, event + " enabled: " + currentState);
		
		if (TaxiController.pendingMode == -1 || TaxiController.pendingMode == 0)
			return;
		
		switch (event) {
			case GPS:
				if (!currentState) {
					AppConfig.setRequireUnregister(true, false);
					TaxiController.sendUnregister();
					WinManager.showMessage("Вы сняты со стоянки, т.к. отключили GPS!",
		                    -1, (byte) 2);
				}	
					
				break;
			case MOBILE_DATA:
				if (!currentState) {
					// Losing mobile data alone is not enough; if another network such as Wi-Fi is
					// still connected, the driver stays on the parking.
					if (!networkUtils.isNetworkConnected(WinManager.getCurrent())) {
						AppConfig.setRequireUnregister(true, false);
						TaxiController.sendUnregister();
						WinManager.showMessage("Вы сняты со стоянки, т.к. отключили " +
							"Интернет!", -1, (byte) 2);
						}
					}
					
				break;
			case AIRPLANE_MODE:
				// Here true means airplane mode was switched on.
				if (currentState) {
					AppConfig.setRequireUnregister(true, false);
					TaxiController.sendUnregister();
					WinManager.showMessage("Вы сняты со стоянки, т.к. отключили " +
						"Интернет!", -1, (byte) 2);
				}	
					
				break;
			case WIFI:
				if (!currentState) {
					Activity current = WinManager.getCurrent();

	                // нет соединения и ("нет мобильных данных" || "режим в самолете")
	                if (!networkUtils.isNetworkConnected(current)) {
	                    // isMobileDataEnabled returns a Boolean; comparing with Boolean.FALSE
	                    // treats null as not disabled, so with an unknown state the driver is
	                    // removed only when airplane mode is on.
	                    boolean mobileDataDisabled = Boolean.FALSE.equals(networkUtils.isMobileDataEnabled(current));

	                    if (mobileDataDisabled || networkUtils.isAirplaneModeOn(current)) {
							AppConfig.setRequireUnregister(true, false);
							TaxiController.sendUnregister();
							WinManager.showMessage("Вы сняты со стоянки, т.к. отключили " +
								"Интернет!", -1, (byte) 2);
						}
	                }
				}
					
				break;
		}
	}
}
