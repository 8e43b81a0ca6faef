package ru.nordavan.taxi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.services.DeviceEvent;
import ru.nordavan.taxi.support.NetworkUtils;

/**
 * AirplaneModeChangeReceiver 
 *
 * Приемник, получающий широковещательные сообщения при изменении состояния
 * режима "в самолете".
 */
public class AirplaneModeChangeReceiver extends BroadcastReceiver {
    /**
     * Последнее состояние флага режима "в самолете"
     */
    private Boolean lastAirplaneState = null;
    
    
    /**
     * Обработать широковещательное сообщение.
     *
     * @param context Контекст, в котором работает приемник.
     * @param intent Само сообщение.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	boolean currentState = NetworkUtils.getInstance().isAirplaneModeOn(context);
    	
    	// On the first broadcast the last state is set to the opposite of the current one, so the
    	// first change seen is always treated as a real change.
    	if (lastAirplaneState == null) {
    		lastAirplaneState = !currentState;
    	}
    	
    	if (TaxiController.isStarted()) {
    		TaxiController.showMessage("airplane mode " +
    			(currentState ? "enabled" : "disabled"));
    		
    		TaxiController.service.onDeviceStateChanged(DeviceEvent.AIRPLANE_MODE,
    				currentState);
    		
    		// The last state is only updated while the controller is started; broadcasts received
    		// before that leave it untouched.
    		lastAirplaneState = currentState;
    	}
    }
}
