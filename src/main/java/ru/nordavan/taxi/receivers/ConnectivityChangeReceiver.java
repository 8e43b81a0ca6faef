/*
 * Logs connectivity broadcasts while TaxiController reports it is started: the intent, its extras,
 * the network type, subtype and state, and whether no connection remains. It only writes to the
 * log and changes no state.
 */
package ru.nordavan.taxi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import ru.nordavan.taxi.TaxiController;

/**
 * ConnectivityChangeReceiver 
 *
 * Приемник, получающий широковещательные сообщения при изменении состояния
 * сетевых соединений
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * Обработать широковещательное сообщение.
     *
     * @param context Контекст, в котором работает приемник.
     * @param intent Само сообщение.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	if (TaxiController.isStarted()) {
		    Log.d(this.getClass().getSimpleName(), "intent: "
		    		+ intent);
		    
		    // A broadcast without extras is logged only as an intent and otherwise ignored, which
		    // keeps the extras lookups below from dereferencing null.
		    if (intent == null || intent.getExtras() == null)
		    	return;
		    
		    Log.d(this.getClass().getSimpleName(), "extras: "
		    		+ intent.getExtras().toString());
		
		    NetworkInfo ni = 
		    	(NetworkInfo)intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
		    
		    if (ni != null)
		    	Log.d(this.getClass().getSimpleName(),
		    	  String.format("network %s[%s] set state %s",
		    			  ni.getTypeName(), ni.getSubtypeName(), ni.getState()));
		    
		    	
		    // The extra defaults to false when absent, so only an explicit true is logged as no
		    // active connections.
		    boolean noConnectivity = intent.getBooleanExtra(
		    		ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		    
		    if (noConnectivity) {
		    	Log.d(this.getClass().getSimpleName(), "no active connections");
		    }
    	}
    }
}
