/*
 * Holds a latitude/longitude pair plus a waypoint flag, and converts to and from a two-element
 * JSON array and from a GPS fix.
 */
package app.util;

import org.json.simple.JSONArray;

/**
 * A point on the map, with a waypoint mark used by the route fare code.
 */
public class GeoPoint {

  public double latitude;
  public double longitude;
  private boolean waypoint;


  public GeoPoint(double latitude, double longitude) {
    this.latitude=latitude;
    this.longitude=longitude;
  }


  /** From [lat, lon]. */
  public GeoPoint(JSONArray point) {
    // Element 0 is latitude and element 1 is longitude; any Number is accepted.
    this(((Number) point.get(0)).doubleValue(), ((Number) point.get(1)).doubleValue());
  }


  public GeoPoint(GeoPoint point) {
    this(point.latitude, point.longitude);
    // The copy keeps the waypoint flag, which the other constructors leave false.
    this.waypoint=point.waypoint;
  }


  public static GeoPoint fromLocation(GpsEvent event) {
    return null==event ? null : new GeoPoint(event.latitude, event.longitude);
  }


  public JSONArray toJsonArray() {
    JSONArray result;
    
    result=new JSONArray();
    // Latitude comes first, matching the JSONArray constructor; the waypoint flag is not written.
    result.add(Double.valueOf(latitude));
    result.add(Double.valueOf(longitude));
    return result;
  }


  public boolean isWaypoint() {
    return waypoint;
  }


  public void setWaypoint(boolean waypoint) {
    this.waypoint=waypoint;
  }


  @Override
  public String toString() {
    return latitude+", "+longitude;
  }
}
