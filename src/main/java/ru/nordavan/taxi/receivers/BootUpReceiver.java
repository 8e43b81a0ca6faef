/*
 * After device boot, resets the requireUnregister, started and registered preferences to "0" and
 * opens ParkingsWin when PacketStore holds a packet.
 */
package ru.nordavan.taxi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.activities.ParkingsWin;
import ru.nordavan.taxi.support.PacketStore;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Any failure while loading or saving preferences is swallowed, so the packet check below
    	// still runs.
    	try {
    		AppConfig.initPreferences(context);
    		
    		AppConfig.savePreference("requireUnregister", "0");
            AppConfig.savePreference("started", "0");
            AppConfig.savePreference("registered", "0");
    	} catch (Exception e) {
    	}
        
        if (PacketStore.hasPacket(context)) {
            Intent i = new Intent(context, ParkingsWin.class);
            // A receiver context is not an activity, so the started window needs its own task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
