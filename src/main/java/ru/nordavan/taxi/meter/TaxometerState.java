package ru.nordavan.taxi.meter;

/**
 * Meter states; PAUSE skips position handling, and only STOP makes isRunning false.
 */
public enum TaxometerState {
  STOP /* остановлена*/,
  EDEM /* едем*/,
  STOIM /* стоим*/,
  PAUSE /* пауза*/}
