/*
 * One rule in a RideSession's pricing chain: apply rewrites the tariff values, and onDistance is
 * an optional hook that does nothing by default.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

public abstract class TariffStep {
    public abstract void apply(TariffValues values, JSONObject payload);
    public void onDistance(double distance) {
    }
}
