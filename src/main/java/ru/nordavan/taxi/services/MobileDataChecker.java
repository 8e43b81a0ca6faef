/*
 * Timer task that polls NetworkUtils for the mobile data state and, when it differs from the
 * previous poll, shows a message and passes a MOBILE_DATA event to TaxiController.service. It
 * polls only while TaxiController is started.
 */
package ru.nordavan.taxi.services;

import android.app.Activity;
import android.util.Log;

import java.util.TimerTask;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.data.SafeRunnable;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.support.NetworkUtils;

/**
 * Периодически проверяет, включена ли передача мобильных данных,
 * и сообщает об изменении состояния
 */
public final class MobileDataChecker extends TimerTask {

    /**
     * Последнее состояние мобильных данных
     */
    private Boolean lastMobileDataState;

    @Override
    public final void run() {
        // Catching here keeps an exception from ending the thread of the Timer that runs this
        // task.
        try {
            if (TaxiController.isStarted()) {
                Activity current = WinManager.getCurrent();
                Boolean currentState = NetworkUtils.getInstance().isMobileDataEnabled(current);

                // The first poll only records a baseline, so no event is sent for the state found
                // at startup; e.g. true then false reports DISABLED on the second poll.
                if (lastMobileDataState == null) {
                    lastMobileDataState = currentState;
                } else if (!lastMobileDataState.equals(currentState)) {
                    TaxiController.showMessage("MOBILE DATA " + (currentState ? "ENABLED" : "DISABLED"));
                    TaxiController.service.onDeviceStateChanged(DeviceEvent.MOBILE_DATA, currentState);

                    lastMobileDataState = currentState;
                }
            }
        } catch (Exception e) {
            Log.e(SafeRunnable.class.getSimpleName(), "runUnsafe() in SafeRunnable error:", e);
            ServerConnection.logException(e, "runUnsafe() in SafeRunnable error:\n");
        }
    }
}
