/*
 * A timer task that runs TaxiController.checkGps on every tick and logs any exception, so that an
 * exception cannot end the Timer's thread.
 */
package ru.nordavan.taxi;

import java.util.TimerTask;

import ru.nordavan.taxi.net.ServerConnection;

final class GpsCheckTask extends TimerTask {
  @Override
  public final void run() {
    try {
      TaxiController.checkGps();
    }
    catch (Exception e) {
     ServerConnection.logException(e);
    }
  }
}
