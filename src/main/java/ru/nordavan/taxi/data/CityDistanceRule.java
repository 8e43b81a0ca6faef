/*
 * Adds up the distance travelled only while the current polygon's type is "город" (case ignored).
 * On apply, it replaces baseValue with the taxometer configuration's cost for that total. With no
 * polygon, or with a polygon of another type, neither method changes anything.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

import app.util.TaxoConfig;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;

public final class CityDistanceRule extends TariffStep {
	/**
	 * Running total kept by this instance and never reset here, so it grows over the whole life of
	 * the rule.
	 */
	private double cityDistance = 0;

    @Override
	public final void onDistance(double distance) {
		if (TaxiController.getPolygon() == null)
			return;
		if ("город".equalsIgnoreCase(TaxiController.getPolygon().getType()))
			// учитываем пройденное расстояние только в черте города
			cityDistance += distance;
	}

    @SuppressWarnings("UnnecessaryReturnStatement")
    @Override
	public final void apply(TariffValues values, JSONObject zone) {
		if (TaxiController.getPolygon() == null)
			return;
		if (!"город".equalsIgnoreCase(TaxiController.getPolygon().getType()))
			// учитываем пройденное расстояние только в черте города
			return;

		TaxoConfig taxCfg = AppConfig.taxometerConfig;
		if (taxCfg != null)
			values.baseValue = (int) Math.round(taxCfg.calcCost(cityDistance) * 100);
	}
}
