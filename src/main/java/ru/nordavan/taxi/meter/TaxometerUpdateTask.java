package ru.nordavan.taxi.meter;

import ru.nordavan.taxi.data.SafeRunnable;

/**
 * Overwrites the meter money with the calculator's boarding price while holding the meter lock.
 */
final class TaxometerUpdateTask extends SafeRunnable {
  final Taxometer taxometer;
  TaxometerUpdateTask(Taxometer taxometer) {
    this.taxometer = taxometer;
  }
  @Override
  public final void runUnsafe() {
    synchronized (taxometer) {
      taxometer.calculator.prepare();
      taxometer.money =
                        taxometer.calculator.getBoardingPrice();
    }
  }
}
