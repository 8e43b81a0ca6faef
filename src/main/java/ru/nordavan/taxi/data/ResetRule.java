/*
 * Zeroes all four fare fields, so later tariff steps start from nothing.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public final class ResetRule extends TariffStep {
	@Override
    public final void apply(TariffValues values, JSONObject zone) {
		values.distanceValue = 0;
		values.baseValue = 0;
		values.timeValue = 0;
		values.surchargeValue = 0;
	}
}
