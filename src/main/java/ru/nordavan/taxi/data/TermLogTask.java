/*
 * Low-priority background thread that posts one JSON payload to the current server's term_log
 * endpoint. The payload is tagged with a fixed type, the terminal's callId and a random id. run
 * retries up to five times, pausing 15 s after each failure, and stops on interrupt or on a
 * response whose success is true.
 */
package ru.nordavan.taxi.data;

import android.util.Log;

import java.util.UUID;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import app.util.HttpClient;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.support.TaxiUtils;

public final class TermLogTask extends Thread {
    /**
     * The uid is created once per task, so every retry of this payload carries the same id.
     */
    private final String uid = UUID.randomUUID().toString().replaceAll("-", "");
    private final int type;
    private JSONAware data;

    public TermLogTask(JSONAware data) {
        this.data = data;
        type = 1;
        setPriority(MIN_PRIORITY);
    }

    private boolean sendLog() {
        try {
            // With no server known yet, the attempt counts as failed and waits 15 s like any other
            // error.
            if (AppConfig.getCurrentServer() == null)
                throw new IllegalArgumentException();

            String resp = HttpClient.post(
                    "http://" + AppConfig.getCurrentServer() + ":31184/TaxiOrderFormWeb2/ajax/term_log",
                    TaxiUtils.toJsonObject("type", type, "callId", "" + AppConfig.callId, "uid", uid, "data", data)
            );
            // A response that does not parse to an object with success true falls through to
            // return false without a pause.
            JSONObject resultObj = (JSONObject) JSONValue.parse(resp);
            if (resultObj != null && Boolean.TRUE.equals(resultObj.get("success"))) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            // сервер не определён, обработаем позже
            Log.i("TermLogTask", "wait for server IPs");

            try {
                sleep(15000);
            } catch (InterruptedException e1) {
                interrupt();
            }
        } catch (Exception e) {
            Log.e("TermLogTask", "error:", e);

            try {
                sleep(15000);
            } catch (InterruptedException e1) {
                interrupt();
            }
        }

        return false;
    }


    @Override
    public final void run() {
        // попробуем отправить 5 раз
        for (int i = 0; i < 5 && !isInterrupted(); i++)
            if(sendLog()) break;
    }
}
