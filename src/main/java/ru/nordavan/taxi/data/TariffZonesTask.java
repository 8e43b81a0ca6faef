/*
 * Background thread that downloads the city's tariff zones, saves them and builds zone polygons
 * from them. run first keeps loads at least a minute apart, using the static lastLoadTime shared
 * by all instances. It then tries up to ten times, pausing 30 s after each failure, and reports
 * the last error to the server.
 */
package ru.nordavan.taxi.data;

import android.util.Log;

import java.io.IOException;

import org.json.simple.JSONObject;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.request.zone.ZonePolygonsRequest;
import ru.nordavan.taxi.services.MainService;

public class TariffZonesTask extends Thread {
    /**
     * Starts a minute in the past, so the first run after class load does not wait.
     */
    private static long lastLoadTime = System.currentTimeMillis() - 60 * 1000;

    private Throwable lastError;

    /**
     * Считывает данные о зонах тарифов с сервера и сохраняет их.
     */
    private boolean loadTariffZones() {
        try {
            String callId = Integer.toString(AppConfig.callId);
            String currentCityId = AppConfig.getCityId();

            ZonePolygonsRequest zoneCmd = new ZonePolygonsRequest(callId, AppConfig.password, currentCityId);

            JSONObject zoneResult = MainService.postRequest(zoneCmd);

            // A null response, or one whose success is not true, becomes an IOException and is
            // handled like any other failure.
            if (zoneResult != null && Boolean.TRUE.equals(zoneResult.get("success"))) {
                JSONObject data = (JSONObject) zoneResult.get("data");
                AppConfig.saveZones(data, currentCityId);
                TaxiController.showMessage("тарифные зоны обновлены");
                // теперь по ним строим полигоны
                AppConfig.loadZonePolygons(data, currentCityId);

                Log.i("TEST", "tariff zones loaded from server");
                lastError = null;
                return true;
            } else throw new IOException("bad received data");
        } catch (IllegalArgumentException e) {
            // сервер не определён, обработаем позже
            Log.i("GetTariffZonesTask", "wait for server IPs");
            // The error is kept so that run can report it if no attempt succeeds.
            lastError = e;
            try {
                sleep(30000);
            } catch (InterruptedException e1) {
                // Restores the interrupt flag so that run's loop stops at its isInterrupted check.
                interrupt();
            }
        } catch (Exception e) {
            Log.e("TEST", "error:", e);
            lastError = e;
            try {
                sleep(30000);
            } catch (InterruptedException e1) {
                interrupt();
            }
        } catch (Error e) {
            Log.e("TEST", "error:", e);
            lastError = e;

            try {
                sleep(30000);
            } catch (InterruptedException e1) {
                interrupt();
            }
        }

        return false;
    }

    @Override
    public void run() {
        long sleep = 0;
        synchronized (TariffZonesTask.class) {
            // не грузим чаще, чем 1 раз в минуту
            if (lastLoadTime > System.currentTimeMillis() - 60 * 1000) {
                sleep = lastLoadTime + 60 * 1000 - System.currentTimeMillis();
                lastLoadTime += 60 * 1000;
            } else {
                lastLoadTime = System.currentTimeMillis();
            }
        }
        // If interrupted while waiting, the flag is restored and the load loop below does not run.
        if (sleep > 0)
            try {
                sleep(sleep);
            } catch (InterruptedException e) {
                interrupt();
            }
        // попробуем загрузить 10 раз
        for (int i = 0; i < 10 && !isInterrupted(); i++)
            if(loadTariffZones()) break;

        // A success clears lastError, so it is non-null here only when the last attempt made
        // failed.
        Throwable err = lastError;
        if (err != null)
            ServerConnection.logException(err, "Can't load tariff zones");
    }
}
