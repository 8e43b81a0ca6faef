/*
 * Scales the fare fields by a multiplier and adds a fixed addend. Both are read once from the
 * ratio map that configStore.parseRatio gives for the tariff name. The addend goes only into
 * distanceValue and surchargeValue.
 */
package ru.nordavan.taxi.data;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AppUtils;

public class MultiplierRule extends TariffStep {
    private static final Logger LOG = LoggerFactory.getLogger(MultiplierRule.class);
    private final AppUtils configStore = AppUtils.getInstance();
    private float multiplier = 1f;
    private float addend = 0.0F;
    private boolean loaded = false;

    @Override
    public final void apply(TariffValues values, JSONObject zone) {
        // Parsing happens on the first apply with a non-null tariff name, and later name changes
        // are not picked up.
        if (!loaded && values.tariff.name != null) {
            //noinspection unchecked
            HashMap<String, String> ratioMap = configStore.parseRatio(values.tariff.name);
            multiplier = ratioMap.get("mul") == null ? 1f : Float.parseFloat(ratioMap.get("mul"));
            // A missing "add" gives 0. A given one is in currency units and is stored in
            // hundredths, e.g. "1.5" becomes 150.
            addend = ratioMap.get("add") == null ? 0f : 100 * Float.parseFloat(ratioMap.get("add"));
            ratioMap.get("name");
            // then we don't need check this
            loaded = true;

            LOG.info(String.format("MUL: %.1f, ADD: %.1f", multiplier, addend));
        }

        // skip zero ops
        if (multiplier != 1f || addend != 0f) {
            // Example: distanceValue 1000 with mul 1.2 and add 150 gives 1350.
            values.distanceValue = Math.round(values.distanceValue * multiplier + addend);
            values.baseValue = Math.round(values.baseValue * multiplier);
            values.timeValue = Math.round(values.timeValue * multiplier);
            values.surchargeValue = Math.round(values.surchargeValue * multiplier + addend);
        }
    }
}
