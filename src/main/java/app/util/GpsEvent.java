package app.util;

/**
 * One GPS fix: coordinates, accuracy (m), speed (km/h), bearing (degrees) and fix time (seconds).
 */
public class GpsEvent {

  public double latitude;
  public double longitude;
  public float accuracy;
  public float speed;
  public float bearing;
  public int time;


  public GpsEvent() {
  }


  /** Order used when a fix comes back from the wire (OrderStatusPacket). */
  public GpsEvent(float bearing, double latitude, double longitude, float speed, int time) {
    this.bearing=bearing;
    this.latitude=latitude;
    this.longitude=longitude;
    this.speed=speed;
    this.time=time;
  }


  /** Order used by LocationTracker: longitude comes before latitude. */
  public GpsEvent(float bearing, double longitude, double latitude, float speed, int time, float accuracy) {
    // Both constructors fill the same fields. Only the argument order differs, so picking the
    // wrong one silently swaps the coordinates.
    this(bearing, latitude, longitude, speed, time);
    this.accuracy=accuracy;
  }


  /** No coordinates yet. */
  public boolean isEmpty() {
    // A real fix at exactly 0, 0 also counts as empty.
    return latitude==0.0d && longitude==0.0d;
  }


  @Override
  public String toString() {
    return latitude+", "+longitude+", speed="+speed+", bearing="+bearing+", accuracy="+accuracy+", time="+time;
  }
}
