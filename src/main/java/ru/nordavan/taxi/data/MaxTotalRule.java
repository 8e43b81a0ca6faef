/*
 * Raises pendingValues.surchargeValue to the current surchargeValue when the current one is
 * larger, so the pending total keeps the maximum. Without pendingValues it does nothing.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public final class MaxTotalRule extends TariffStep {
	@Override
    public final void apply(TariffValues values, JSONObject zone) {
		if (values.tariff.pendingValues != null && values.surchargeValue > values.tariff.pendingValues.surchargeValue)
			values.tariff.pendingValues.surchargeValue = values.surchargeValue;
	}
}
