package ru.nordavan.taxi.data;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.simple.JSONObject;

import app.util.GeoPoint;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.support.TaxiPolygon;

/**
 * Tariff step that counts arrivals and takes rates from the current polygon.
 */
public class ArrivalTariffStep extends TariffStep {
    private AtomicInteger arrivals = new AtomicInteger(0);
    
    private static Float getBaseRate() {
        TaxiPolygon polygon = TaxiController.getPolygon();
        return polygon == null ? null : polygon.getCostKm();
    }

    private static Float getKmRate() {
        TaxiPolygon polygon = TaxiController.getPolygon();
        return polygon == null ? null : polygon.getCostUp();
    }

    private static Float getStayRate() {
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
            // The very first arrival is always marked, so it is always counted.
            if (arrivals.get() == 0) {
                dst.setWaypoint(true);
            }
            if (dst.isWaypoint()) {
                arrivals.incrementAndGet();
            }
        }
        if (getKmRate() != null) {
            // Polygon rates are in whole units and are stored as hundredths, so 12.5 becomes 1250.
            values.distanceValue = (int) Math.round(getKmRate().floatValue() * 100.0);
        }
        if (getBaseRate() != null) {
            values.baseValue = (int) Math.round(getBaseRate().floatValue() * 100.0);
        }
        // A rate missing from the polygon leaves the existing value unchanged.
        if (getStayRate() != null) {
            values.surchargeValue = (int) Math.round(getStayRate().floatValue() * 100.0);
        }
    }
}
