/*
 * Adjusts tariff values for an arrival. It marks the "point_dst" destination as a waypoint when it
 * is the first one seen or when FareCalculator.clearPending returns true, and counts each
 * destination that ends up a waypoint. It then replaces the boarding, per-km and surcharge values
 * with the current polygon's prices where the polygon has them.
 */
package ru.nordavan.taxi.data;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.simple.JSONObject;

import app.util.GeoPoint;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.support.TaxiPolygon;

public class ArrivalTariffStep extends TariffStep {
    /**
     * Counts apply calls whose destination ended up a waypoint; it is atomic, so increments from
     * different threads are not lost.
     */
    private AtomicInteger arrivals = new AtomicInteger(0);
    
    private static Float getCostKm() {
        TaxiPolygon polygon = TaxiController.getPolygon();
        return polygon == null ? null : polygon.getCostKm();
    }

    private static Float getCostUp() {
        TaxiPolygon polygon = TaxiController.getPolygon();
        return polygon == null ? null : polygon.getCostUp();
    }

    private static Float getCostMin() {
        TaxiPolygon polygon = TaxiController.getPolygon();
        return polygon == null ? null : polygon.getCostMin();
    }

    public final int getArrivals() {
        return this.arrivals.get();
    }

    @Override
    public final void apply(TariffValues values, JSONObject payload) {
        GeoPoint dst = (GeoPoint) values.destination.get("point_dst");
        if (dst != null) {
            if (!dst.isWaypoint() && FareCalculator.clearPending(values)) {
                dst.setWaypoint(true);
            }
            if (arrivals.get() == 0) {
                dst.setWaypoint(true);
            }
            if (dst.isWaypoint()) {
                arrivals.incrementAndGet();
            }
        }
        // Polygon prices are multiplied by 100 and rounded, so 12.5 becomes 1250. With no polygon
        // or no price, the value is left as it was.
        if (getCostUp() != null) {
            values.distanceValue = (int) Math.round(getCostUp().floatValue() * 100.0);
        }
        if (getCostKm() != null) {
            values.baseValue = (int) Math.round(getCostKm().floatValue() * 100.0);
        }
        if (getCostMin() != null) {
            values.surchargeValue = (int) Math.round(getCostMin().floatValue() * 100.0);
        }
    }
}
