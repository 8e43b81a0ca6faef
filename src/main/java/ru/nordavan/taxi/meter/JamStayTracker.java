/*
 * Meters billable stay time for one ride from GPS fixes, using two free allowances. Each track
 * call measures the wall-clock gap since the previous call and compares the new fix with an anchor
 * position. A fix farther than the park radius from the anchor moves the anchor, returns to state
 * 1 and refills the jam allowance. handleEvent with action "enable" calls enableAt, which switches
 * to state 2 at the given position with the plain free allowance. Time past the allowance is
 * returned in milliseconds and is multiplied by the jam coefficient only in state 1.
 */
package ru.nordavan.taxi.meter;

import app.util.FlagStore;
import app.util.GpsEvent;

import android.util.Log;

public final class JamStayTracker implements StayTracker {
  private long lastMillis = System.currentTimeMillis();
  private boolean running = true;
  private int state = 1; // 1 - track, 2 - free in park
  private GpsEvent lastPosition = null;
  private final long jamSeconds;
  private final long freeSeconds;
  private final double parkRadiusKm;
  private final float jamCoef;
  /**
   * Remaining free time, held in milliseconds despite the name, because track subtracts
   * millisecond gaps from it. Once it goes negative it stays negative until a re-anchor or
   * enableAt refills it.
   */
  private long remainedSeconds;


  public JamStayTracker(long freeSeconds, long jamSeconds, float jamCoef) {
    Log.i("Taxometer", String.format("VladivostokStay(free=%d,freeJam=%d," +
                                             "segment=%5.3f,jamCoef=%5.3f)",
                                     freeSeconds / 1000,
                                     jamSeconds / 1000,
                                     0.25,
                                     jamCoef));
    this.freeSeconds = freeSeconds;
    this.jamSeconds = jamSeconds;
    this.remainedSeconds = jamSeconds;

    this.parkRadiusKm = 0.25;
    this.jamCoef = jamCoef;
    this.running = true;

  }
  private synchronized void enableAt(GpsEvent lastPosition) {
    this.state = 2;
    this.lastPosition = lastPosition;
    this.remainedSeconds = freeSeconds;
  }


  @Override
  public final synchronized long track(GpsEvent loc) {
    running = true;

    long actualMillis = System.currentTimeMillis();
    long millis = actualMillis - lastMillis;
    lastMillis = actualMillis;

    boolean parking = true;
    // With neither an anchor nor a fix, the step counts as parked. A first fix becomes the anchor,
    // so that step measures zero distance.
    if (lastPosition != null || loc != null) {
      if (lastPosition == null) lastPosition = loc;
      GpsEvent prev = lastPosition;
      double distance = prev == null || loc == null || prev.isEmpty() || loc.isEmpty()
                        ? 0 : Taxometer.distanceKm(prev, loc);

      parking = distance <= parkRadiusKm;
    }

    if (!parking) {
      state = 1;
      lastPosition = loc;
      remainedSeconds = jamSeconds;
    }

    long seconds;
    // Example: with a jam allowance of 120000 and the next call 130000 ms later, the remainder
    // becomes -10000 and 10000 is returned before scaling. Every later call returns its whole gap.
    if (remainedSeconds >= 0) {
      remainedSeconds -= millis;

      if (remainedSeconds < 0) {

        seconds = -remainedSeconds;
      }
      else seconds = 0;
    }
    else seconds = millis;
    switch (state) {
      case 1:
        seconds = Math.round(seconds * jamCoef);

      case 2:

        break;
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
    if ("enable".equals(event.get("action")))
      enableAt((GpsEvent) event.getAs("position", GpsEvent.class));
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
  public final synchronized boolean isStaying() {
    return remainedSeconds > 0;
  }
}
