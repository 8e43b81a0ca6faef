package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public final class DistanceRule extends TariffStep {
    /**
     * Returns the charge for elapsed time: timeValue / 100 / 3600 hours times the hour rate. For
     * example, 360000 is 1 hour. It returns 0 when the tariff, pricing or computedValues is
     * missing.
     */
    public static double calcStayCost(TariffValues values) {
        RideSession t = values != null ? values.tariff : null;
        return (t != null && t.pricing != null && t.computedValues != null) ?
                // time in hours * hour rate
                (values.timeValue / 100d / 3600d) * t.pricing.getStayTime()
                : 0;
    }

    @Override
    public final void apply(TariffValues values, JSONObject zone) {
        // Amounts are kept in hundredths.
        values.surchargeValue += (int) Math.round(calcStayCost(values) * 100d);
    }
}
