package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public final class DistanceRule extends TariffStep {
    /**
     * Returns the charge for the time waited: the hourly stay rate timeValue (in hundredths) / 100 /
     * 3600 per second times the meter's stay seconds. For example, 36000 and 3600 s give 360. It
     * returns 0 when the tariff, pricing or computedValues is missing.
     */
    public static double calcStayCost(TariffValues values) {
        RideSession t = values != null ? values.tariff : null;
        return (t != null && t.pricing != null && t.computedValues != null) ?
                // rate per second * seconds waited
                (values.timeValue / 100d / 3600d) * t.pricing.getStayTime()
                : 0;
    }

    @Override
    public final void apply(TariffValues values, JSONObject zone) {
        // Amounts are kept in hundredths.
        values.surchargeValue += (int) Math.round(calcStayCost(values) * 100d);
    }
}
