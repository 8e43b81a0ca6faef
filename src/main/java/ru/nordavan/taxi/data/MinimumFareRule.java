/*
 * Sets a floor on surchargeValue: AppConfig.minimalCost scaled to hundredths, e.g. 99.5 gives
 * 9950, replaces any smaller value.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

import ru.nordavan.taxi.AppConfig;

public final class MinimumFareRule extends TariffStep {
	@Override
    public final void apply(TariffValues values, JSONObject zone) {
		int minCost = Math.round(AppConfig.minimalCost * 100);
		if (minCost > values.surchargeValue)
			values.surchargeValue = minCost;
	}
}
