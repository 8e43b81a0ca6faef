/*
 * Meters billable stay time for the default tariffs. Each track call takes the wall-clock gap
 * since the previous call and returns time only after a free allowance, held in milliseconds, is
 * used up. A fix farther than 80 metres from the anchor position refills the allowance. pause,
 * resume and stop only restart the clock, which drops the time since the previous call.
 */
package ru.nordavan.taxi.meter;

import app.util.FlagStore;
import app.util.GpsEvent;

public final class TimeStayTracker implements StayTracker {
  private long lastMillis = System.currentTimeMillis();
  private boolean running = true;
  private long remainedSeconds = 0;
  private GpsEvent lastPosition = null;
  private final double moveRadiusKm;
  private final long freeSeconds;


  public TimeStayTracker(long freeSeconds) {
    this.freeSeconds = freeSeconds;
    this.remainedSeconds = freeSeconds;
    this.moveRadiusKm = 0.08;
    this.running = true;

  }

  @Override
  public final synchronized long track(GpsEvent loc) {
    running = true;

    long previousMillis = lastMillis;
    lastMillis = System.currentTimeMillis();

    long seconds;
    // The first fix becomes the anchor and so measures zero distance. A null or empty fix also
    // counts as zero distance.
    if (lastPosition == null) lastPosition = loc;
    GpsEvent prev = lastPosition;

    double distance = prev == null || loc == null || prev.isEmpty() || loc.isEmpty()
                      ? 0 : Taxometer.distanceKm(prev, loc);

    // Moving more than moveRadiusKm from the last anchor counts as movement, so the anchor moves
    // and the free allowance restarts.
    if (distance > moveRadiusKm) {
      lastPosition = loc;
      remainedSeconds = freeSeconds;
    }
    seconds = lastMillis - previousMillis;

    // Once the allowance runs out it stays negative, so each later call returns the elapsed time
    // unchanged.
    if (remainedSeconds >= 0) {
      remainedSeconds -= seconds;

      if (remainedSeconds < 0) {

        seconds = freeSeconds - remainedSeconds;
      }
      else seconds = 0;
    }
    return seconds;

  }


  @Override
  public final synchronized void pause() {
    running = false;
    lastMillis = System.currentTimeMillis();
  }

  @Override
  public final void handleEvent(FlagStore event) {

  }

  @Override
  public final synchronized void resume() {
    lastMillis = System.currentTimeMillis();
  }

  @Override
  public final synchronized void stop() {
    lastMillis = System.currentTimeMillis();
  }

  @Override
  public final boolean isStaying() {
    // True while any allowance remains, including exactly zero, whereas the jam tracker requires a
    // positive remainder.
    return remainedSeconds >= 0;
  }
}
