/*
 * Replaces the computed fare with a fixed "amount" read from the JSON passed in, optionally adding
 * the waiting charge. The result goes into surchargeValue and is mirrored into pendingValues.
 */
package ru.nordavan.taxi.data;

import android.util.Log;

import org.json.simple.JSONObject;

import app.json.JsonReader;

public final class FixedPriceRule extends TariffStep {
    private final JSONObject data;
    private final boolean includeStay;
    private boolean applied = false;

    public FixedPriceRule(String json, boolean includeStay) {
        this.data = JsonReader.parseObject(json);
        this.includeStay = includeStay;
    }

    @Override
    public final void apply(TariffValues values, JSONObject taxiConfig) {
        // If the JSON did not parse, or it has no amount, apply leaves the values untouched.
        if (data == null) return;
        Float amount = JsonReader.getFloat(data, "amount");
        if (amount == null) return;
        // fixSum runs on the pricing only on the first apply that reaches here; the flag is never
        // cleared.
        if (!applied) {
            applied = true;
            values.tariff.pricing.fixSum();
        }
        values.distanceValue = 0;
        values.baseValue = 0;
        double stay = !includeStay ? 0 : DistanceRule.calcStayCost(values);
        Log.i("TOFixPrice", "stay: " + stay);
        // Amount and stay are in currency units; e.g. amount 250 with stay 12.5 gives 26250
        // hundredths.
        values.surchargeValue = (int) Math.round((stay + amount) * 100d);

        if (values.tariff.pendingValues != null)
            values.tariff.pendingValues.surchargeValue = values.surchargeValue;
    }
}
