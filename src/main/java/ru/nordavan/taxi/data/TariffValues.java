/*
 * Carries the four amounts a RideSession hands to its tariff steps, stored as integers in
 * hundredths of a unit, plus the session and the destination parameters. The surcharge starts at 0
 * and only steps set it.
 */
package ru.nordavan.taxi.data;

import ru.nordavan.taxi.support.ParamMap;

public final class TariffValues {
    public int baseValue;
    public int distanceValue;
    public int timeValue;
    public int surchargeValue;
    public RideSession tariff;
    public ParamMap destination;

    public TariffValues(int baseValue, int distanceValue, int timeValue, RideSession tariff, ParamMap destination) {
        this.baseValue = baseValue;
        this.distanceValue = distanceValue;
        this.timeValue = timeValue;
        this.surchargeValue = 0;
        this.tariff = tariff;
        this.destination = destination;
    }

    @Override
    public final String toString() {
        // Divides by 100 for display, so 1250 prints as 12.5.
        return String.format("TariffValues(%.1f, %.1f, %.1f, %.1f)", (float) baseValue / 100, (float) distanceValue / 100, (float) timeValue / 100, (float) surchargeValue / 100);
    }
}
