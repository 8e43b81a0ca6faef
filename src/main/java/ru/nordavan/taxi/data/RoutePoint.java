/*
 * Extends GeoPoint with the state a FareCalculator attaches while pricing a route: polygon and
 * zone, kind, pivot point, number, detour distance, and start, end, counted and out-of-detour
 * marks. Its polygon decides whether it is city, suburb or out of town. Its price comes from that
 * polygon or, failing that, from the route to the home point.
 */
package ru.nordavan.taxi.data;

import java.io.IOException;

import app.util.GeoPoint;
import ru.nordavan.taxi.support.TaxiPolygon;

final class RoutePoint extends GeoPoint {
    private RouteType kind = null;
    private TaxiPolygon polygon = null;
    private RoutePoint parent = null;
    private boolean start = false;
    private boolean end = false;
    private int index = 0;
    private double distance = 0;
    private boolean checked = false;
    private boolean outDetour = false;
    private TariffZone tariffZone = null;
    final FareCalculator owner;

    public RoutePoint(FareCalculator caller, GeoPoint point) {
        super(point);
        owner = caller;
    }
    
    public final void setDetour(double distance) {
        this.distance = distance;
        // A detour over 2.8 also makes the point a waypoint; nothing here clears that flag.
        if (distance > 2.8) {
            setWaypoint(true);
        }
    }
    
    public final void setNumber(int index) {
        this.index = index;
    }
    
    public final void setPivot(RoutePoint parent) {
        this.parent = parent;
    }
    
    public final void setKind(RouteType kind) {
        this.kind = kind;
    }
    
    public final void setPolygon(TaxiPolygon polygon) {
        this.polygon = polygon;
    }
    
    public final int getNumber() {
        return this.index;
    }
    
    public final double getDetour() {
        return this.distance;
    }
    
    /**
     * A detour of 0 or less counts as 0.01, so the cost runs from 10 to 40 in steps of 10. For
     * example, 1.5 gives ceil(2.14) = 3, so 30, and 5 gives ceil(7.14) = 8, capped at 4, so 40.
     */
    public final double getEntryCost() {
        double distance = this.distance;
        if (distance <= 0) {
            distance = 0.01;
        }
        return Math.min(Math.ceil(distance / 0.7), 4.0) * 10.0;
    }
    
    public final TaxiPolygon getPolygon() {
        return this.polygon;
    }
    
    public final String getPolygonName() {
        return this.polygon == null ? null : this.polygon.getName();
    }
    
    public final RouteType getKind() {
        return this.kind;
    }
    
    public final boolean isUrban() {
        return isCity() || isSuburb();
    }

    public final boolean isSuburb() {
        if (polygon != null && polygon.isSuburb()) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isOut() {
        return !isUrban();
    }

    /**
     * A point is city only when its polygon has a name made only of digits; with no polygon or no
     * name it is not city.
     */
    public final boolean isCity() {
        final String name = (this.polygon == null ? null : this.polygon.getName());
        if (name != null) {
            for (char ch : name.toCharArray()) {
                if (ch < '0' || ch > '9') {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isOutDetour() {
        return this.outDetour;
    }
    
    public final void markOutDetour() {
        this.outDetour = true;
    }
    
    public final RoutePoint getPivot() {
        return this.parent;
    }
    
    public final boolean isCounted() {
        return this.checked;
    }
    
    public final void markCounted() {
        this.checked = true;
    }
    
    /**
     * City points cost 0. Other points use the polygon's minimum cost; without one, the route
     * distance to FareCalculator.HOME_POINT is charged at 20 per unit, so 7 gives 140, and the
     * route lookup can throw IOException.
     */
    public final float getZonePrice() throws IOException {
        if (isCity()) {
            return 0.0f;
        }
        if (polygon == null || polygon.getCostMin() == null) {
            double distance = owner.routeBetween(this, FareCalculator.HOME_POINT, null).getDistance();
            return (float) (distance * 20.0);
        }
        return polygon.getCostMin().floatValue();
    }
    
    public final TariffZone getTariffZone() {
        return this.tariffZone;
    }

    public final void setTariffZone(TariffZone tariffZone) {
        this.tariffZone = tariffZone;
    }

    public final boolean isStart() {
        return this.start;
    }
    
    public final void markStart() {
        this.start = true;
    }
    
    public final boolean isEnd() {
        return this.end;
    }
    
    public final void markEnd() {
        this.end = true;
    }
}
