/*
 * When the ride session has pendingValues, copies the current surchargeValue into them,
 * overwriting the pending one.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public final class CopyTotalRule extends TariffStep {
	@Override
    public final void apply(TariffValues values, JSONObject zone) {
		if (values.tariff.pendingValues != null)
			values.tariff.pendingValues.surchargeValue = values.surchargeValue;
	}
}
