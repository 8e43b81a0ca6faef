/*
 * Wraps one directions reply and reads its status, total distance and decoded overview polyline
 * from it. Replies come from the dispatch server's route cache (fromServer) or straight from the
 * Directions service (fromGoogle). Both pass through the private constructor, which sets origin,
 * destination and request URL from the points that were asked for. A missing or failed reply still
 * yields an object whose getters give null, zero or an empty list.
 */
package app.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import app.json.JsonReader;

/**
 * A route in the Google Directions JSON form: "status", "routes[0].legs[*].distance.value"
 * (metres), "legs[*].start_location/end_location" ({lat, lng}) and
 * "routes[0].overview_polyline.points" (encoded polyline).
 */
public class RouteResult {

  private static final String DIRECTIONS_URL="http://maps.googleapis.com/maps/api/directions/json?";

  private final JSONObject json;
  private String requestUrl;
  private JSONArray origin;
  private JSONArray destination;


  public RouteResult(JSONObject json) {
    JSONArray legs;
    
    // A null reply becomes an empty object, so the getters can read it without null checks;
    // getStatus then gives null and isOk false.
    this.json=null==json ? new JSONObject() : json;
    legs=getLegs();
    if (null!=legs && !legs.isEmpty()) {
      // Origin is the first leg's start and destination is the last leg's end; the URL is built
      // only when both have lat and lng.
      origin=toPoint(JsonReader.getObject((JSONObject) legs.get(0), "start_location"));
      destination=toPoint(JsonReader.getObject((JSONObject) legs.get(legs.size()-1), "end_location"));
      if (null!=origin && null!=destination) {
        requestUrl=buildRequestUrl(origin, destination);
      }
    }
  }


  private RouteResult(JSONObject json, JSONArray from, JSONArray to) {
    this(json);
    origin=from;
    destination=to;
    // The requested points replace those read from the reply, so the URL is set even when the
    // reply has no legs.
    requestUrl=buildRequestUrl(from, to);
  }


  /**
   * Asks the dispatch server's route cache; its reply has the same form, or status
   * NOT_FOUND_IN_CACHE.
   */
  public static RouteResult fromServer(String url, JSONArray from, JSONArray to) throws IOException {
    JSONObject body;
    
    body=new JSONObject();
    body.put("src", from);
    body.put("dst", to);
    // Unlike fromGoogle, a failed call or a reply that is not an object reaches the caller as
    // IOException.
    return new RouteResult(HttpClient.send(url, body), from, to);
  }


  /**
   * Asks the Google Directions service; a failed call gives status UNKNOWN_ERROR.
   */
  public static RouteResult fromGoogle(JSONArray from, JSONArray to) {
    Object reply;
    
    try {
      reply=JSONValue.parse(get(buildRequestUrl(from, to)));
    } catch (IOException e) {
      reply=null;
    }
    // Covers both a failed call and a reply that does not parse to a JSON object.
    if (!(reply instanceof JSONObject)) {
      reply=new JSONObject();
      ((JSONObject) reply).put("status", "UNKNOWN_ERROR");
    }
    return new RouteResult((JSONObject) reply, from, to);
  }


  private static String get(String url) throws IOException {
    HttpURLConnection conn;
    
    conn=HttpClient.open(url);
    try {
      return HttpClient.readReply(conn);
    } finally {
      conn.disconnect();
    }
  }


  public static String buildRequestUrl(JSONArray from, JSONArray to) {
    // Coordinates go in as their toString text, e.g. [55.7, 37.6] and [55.8, 37.5] give
    // origin=55.7,37.6&destination=55.8,37.5.
    return String.format(Locale.US, "%sorigin=%s,%s&destination=%s,%s&sensor=true", DIRECTIONS_URL, from.get(0), from.get(1), to.get(0), to.get(1));
  }


  private static JSONArray toPoint(JSONObject location) {
    JSONArray result;
    
    if (null==location || null==location.get("lat") || null==location.get("lng")) {
      return null;
    }
    result=new JSONArray();
    result.add(location.get("lat"));
    result.add(location.get("lng"));
    return result;
  }


  private JSONObject getRoute() {
    JSONArray routes;
    
    routes=JsonReader.getArray(json, "routes");
    // Only the first route is used.
    return null==routes || routes.isEmpty() ? null : (JSONObject) routes.get(0);
  }


  private JSONArray getLegs() {
    JSONObject route;
    
    route=getRoute();
    return null==route ? null : JsonReader.getArray(route, "legs");
  }


  public String getStatus() {
    return JsonReader.getString(json, "status");
  }


  public boolean isOk() {
    return "OK".equals(getStatus());
  }


  public String getJson() {
    return json.toJSONString();
  }


  public String getRequestUrl() {
    return requestUrl;
  }


  public JSONArray getOrigin() {
    return origin;
  }


  public JSONArray getDestination() {
    return destination;
  }


  /** Route length in km. */
  public double getDistance() {
    JSONArray legs;
    double metres;
    
    metres=0;
    legs=getLegs();
    if (null!=legs) {
      for (Object leg : legs) {
        JSONObject distance=JsonReader.getObject((JSONObject) leg, "distance");
        if (null!=distance && distance.get("value") instanceof Number) {
          // Legs without a numeric distance.value add nothing; e.g. legs of 1200 and 800 m give
          // 2.0 km, and no legs give 0.
          metres+=((Number) distance.get("value")).doubleValue();
        }
      }
    }
    return metres/1000.0d;
  }


  /** The points of the overview polyline. */
  public LinkedList<GeoPoint> getPoints() {
    LinkedList<GeoPoint> result;
    JSONObject route, polyline;
    String encoded;
    int index, lat, lng, shift, b, value;
    
    result=new LinkedList<GeoPoint>();
    route=getRoute();
    polyline=null==route ? null : JsonReader.getObject(route, "overview_polyline");
    encoded=null==polyline ? null : JsonReader.getString(polyline, "points");
    // No route, polyline or points string gives an empty list.
    if (null==encoded) {
      return result;
    }
    index=0;
    lat=0;
    lng=0;
    while (index<encoded.length()) {
      // Each point is two varints, latitude then longitude, and each varint is a delta from the
      // previous point.
      for (int a=0; a<2; a++) {
        shift=0;
        value=0;
        do {
          // Each char minus 63 is a 5-bit chunk, lowest chunk first; bit 0x20 means more chunks
          // follow.
          b=encoded.charAt(index++)-63;
          value|=(b&0x1f)<<shift;
          shift+=5;
        } while (b>=0x20);
        // The low bit is the sign: 2 gives 1 and 1 gives ~0 = -1, so "A@" ('A'-63=2, '@'-63=1)
        // decodes to the point 0.00001, -0.00001.
        value=(value&1)!=0 ? ~(value>>1) : value>>1;
        if (0==a) {
          lat+=value;
        } else {
          lng+=value;
        }
      }
      // The running sums are in units of 1e-5 degree.
      result.add(new GeoPoint(lat/1e5, lng/1e5));
    }
    return result;
  }
}
