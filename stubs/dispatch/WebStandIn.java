/*
 * Stand-in for the HTTP side of the operator's dispatch server (part of the DispatchServer
 * stand-in): on 31184 the app's /TaxiOrderFormWeb2/ajax/ calls (zone polygons, ride log, route
 * lookup and upload), on 80 the photo upload, the update check (Taxi.apk when the app's version is
 * not the one on offer) and the drivers' pages.
 */
package dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebStandIn {
    private final DispatchServer server;
    private final List<HttpServer> http = new ArrayList<HttpServer>();
    /** Photos the app uploaded. */
    final List<byte[]> photos = new ArrayList<byte[]>();

    WebStandIn(DispatchServer server) throws IOException {
        this.server = server;
        HttpServer ajax = bind(31184);
        ajax.createContext("/TaxiOrderFormWeb2/ajax/", this::ajax);
        HttpServer site = bind(80);
        if (site != null) {
            site.createContext("/drivers/upload.php", this::upload);
            site.createContext("/TaxiPDA/Taxi.php", this::update);
            site.createContext("/drivers/", this::page);
            site.createContext("/breakingnews.php", this::page);
        }
    }

    private HttpServer bind(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
            s.start();
            http.add(s);
            return s;
        } catch (IOException e) {
            System.err.println("dispatch stand-in: port " + port + " not available: " + e);
            return null;
        }
    }

    void stop() {
        for (HttpServer s : http) s.stop(0);
    }

    private void ajax(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().replaceFirst(".*/", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        server.log.add("http " + call);
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        if (call.equals("get_zone_polygons2")) {
            Object parsed = JSONValue.parse(body);
            JSONObject req = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            DispatchServer.Driver d = null;
            try {
                d = server.drivers.get(Integer.valueOf(String.valueOf(req.get("callId"))));
            } catch (NumberFormatException e) {
            }
            if (d != null && md5("SIGNING_SALT_PLACEHOLDER" + d.callId + d.password).equalsIgnoreCase(String.valueOf(req.get("password"))))
                answer.put("data", server.data.get("zones"));
            else
                answer.put("success", false);
        } else if (call.equals("term_route")) {
            Object parsed = JSONValue.parse(body);
            JSONObject req = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            answer = route(req.get("src") + " " + req.get("dst"));
        }
        reply(ex, "application/json", answer.toJSONString());
    }

    /** A straight route from the first point named in the request to the last, with its length. */
    @SuppressWarnings("unchecked")
    private static JSONObject route(String request) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(request);
        List<Double> n = new ArrayList<Double>();
        while (m.find()) n.add(Double.valueOf(m.group()));
        JSONObject answer = new JSONObject();
        if (n.size() < 4) {
            answer.put("status", "NOT_FOUND_IN_CACHE");
            return answer;
        }
        double lat1 = n.get(0), lon1 = n.get(1), lat2 = n.get(n.size() - 2), lon2 = n.get(n.size() - 1);
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        JSONObject leg = new JSONObject();
        leg.put("distance", value(meters));
        // Duration assumes a steady 8 m/s over the straight-line distance, and both "text" fields
        // hold the bare number. The Google Directions API, whose response shape this follows,
        // measures along roads and gives texts such as "5.3 km" and "12 mins".
        leg.put("duration", value(meters / 8));
        leg.put("start_location", point(lat1, lon1));
        leg.put("end_location", point(lat2, lon2));
        JSONObject step = new JSONObject(leg);
        JSONArray steps = new JSONArray();
        steps.add(step);
        leg.put("steps", steps);
        JSONArray legs = new JSONArray();
        legs.add(leg);
        JSONObject route = new JSONObject();
        route.put("legs", legs);
        JSONObject line = new JSONObject();
        line.put("points", polyline(lat1, lon1) + polyline(lat2 - lat1, lon2 - lon1));
        route.put("overview_polyline", line);
        JSONArray routes = new JSONArray();
        routes.add(route);
        answer.put("status", "OK");
        answer.put("routes", routes);
        return answer;
    }

    /** Google's encoded-polyline form of one point (or one step from the previous point). */
    private static String polyline(double lat, double lng) {
        StringBuilder out = new StringBuilder();
        for (double v : new double[] {lat, lng}) {
            long e = Math.round(v * 1e5);
            e = e < 0 ? ~(e << 1) : e << 1;
            while (e >= 0x20) {
                out.append((char) ((0x20 | (e & 0x1f)) + 63));
                e >>= 5;
            }
            out.append((char) (e + 63));
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static JSONObject value(long v) {
        JSONObject o = new JSONObject();
        o.put("value", v);
        o.put("text", String.valueOf(v));
        return o;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject point(double lat, double lng) {
        JSONObject o = new JSONObject();
        o.put("lat", lat);
        o.put("lng", lng);
        return o;
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] photo = ex.getRequestBody().readAllBytes();
        synchronized (photos) {
            photos.add(photo);
        }
        server.log.add("http upload " + ex.getRequestURI().getQuery() + " " + photo.length);
        reply(ex, "text/plain", "photo" + photos.size() + ".jpg");
    }

    /** The update check: the package, or a message (leading '@', zero-terminated) when the app's version (version=a<version>) is the one on offer. */
    private void update(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("(?:^|&)version=a([^&]*)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
        String version = m.find() ? m.group(1) : "";
        server.log.add("http update " + version);
        if (version.equals(server.apkVersion))
            reply(ex, "text/plain", "@Новой версии нет\0");
        else
            reply(ex, "application/vnd.android.package-archive", Files.readAllBytes(server.apk.toPath()));
    }

    private void page(HttpExchange ex) throws IOException {
        reply(ex, "text/html", "<html><head><meta charset=\"utf-8\"></head><body><h3>Новости</h3><p>Хорошей смены!</p></body></html>");
    }

    private static void reply(HttpExchange ex, String type, String text) throws IOException {
        reply(ex, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
