/*
 * Contract for the stay-time trackers that Taxometer feeds with fixes and pause/resume signals.
 */
package ru.nordavan.taxi.meter;

import app.util.FlagStore;
import app.util.GpsEvent;

public interface StayTracker {
  long track(GpsEvent loc);

  void pause();

  void handleEvent(FlagStore event);

  void resume();

  void stop();

  boolean isStaying();
}
