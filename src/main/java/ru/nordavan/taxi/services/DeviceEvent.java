package ru.nordavan.taxi.services;

/**
 * CONNECTION has no case in DeviceStateMonitor, so it is logged and nothing else happens.
 */
public enum DeviceEvent {
	/**
	 * Изменилось состояние GPS модуля
	 */
	GPS,
	
	/**
	 * Изменилось состояние мобильных данных
	 */
	MOBILE_DATA,
	
	/**
	 * Изменилось состояние режима "в самолете"
	 */
	AIRPLANE_MODE,
	
	/**
	 * Изменилось состояние соединения
	 */
	CONNECTION,
	
	/**
	 * Изменилось состояние WiFi
	 */
	WIFI
}
