/*
 * Uploads a computed route, with its source and destination point arrays, to the server's
 * "term_put_route" endpoint. It is a SafeRunnable whose runUnsafe may throw IOException. A route
 * that is not ok is skipped with no request.
 */
package ru.nordavan.taxi.data;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.util.HttpClient;
import app.util.RouteResult;
import app.json.JsonObjects;
import app.json.JsonReader;
import ru.nordavan.taxi.AppConfig;

final class PutRouteTask extends SafeRunnable {
    private final RouteResult route;
    private final JSONArray srcPoints;
    private final JSONArray dstPoints;
    final FareCalculator owner;
    
    PutRouteTask(FareCalculator caller, RouteResult route, JSONArray srcPoints, JSONArray dstPoints) {
        owner = caller;
        this.route = route;
        this.srcPoints = srcPoints;
        this.dstPoints = dstPoints;
    }
    
    @Override
    public final void runUnsafe() throws IOException {
        if (route.isOk()) {
            final String url = AppConfig.buildServerUrl("term_put_route");
            // The route text is parsed first, so it is sent as a nested JSON object rather than as
            // a string.
            final JSONObject routeJson = JsonReader.parseObject(route.getJson());
            HttpClient.post(url, JsonObjects.of("src", srcPoints, "dst", dstPoints, "route", routeJson));
        }
    }
}
