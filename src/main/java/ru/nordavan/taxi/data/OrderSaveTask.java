/*
 * A Callable that runs the owning FareCalculator's calculation on the given tariff values and
 * payload on whatever thread executes it, then returns that same payload object.
 */
package ru.nordavan.taxi.data;

import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

final class OrderSaveTask implements Callable {
    private final TariffValues tariffValues;
    private final JSONObject payload;
    final FareCalculator owner;
    
    OrderSaveTask(FareCalculator caller, TariffValues tariffValues, JSONObject payload) {
        owner = caller;
        this.tariffValues = tariffValues;
        this.payload = payload;
    }
    
    @Override
    public final Object call() {
        owner.runCalculation(tariffValues, payload);
        return payload;
    }
}
