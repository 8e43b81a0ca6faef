package ru.nordavan.taxi.data;

import java.io.IOException;

import app.util.GeoPoint;
import ru.nordavan.taxi.support.TaxiPolygon;

/**
 * A node in the route search, carrying zone, polygon, parent link and traversal flags.
 */
final class RoutePoint extends GeoPoint {
    private RouteType kind = null;
    private TaxiPolygon address = null;
    private RoutePoint parent = null;
    private boolean visited = false;
    private boolean resolved = false;
    private int index = 0;
    private double distance = 0;
    private boolean checked = false;
    private boolean confirmed = false;
    final FareCalculator owner;

    public RoutePoint(FareCalculator caller, GeoPoint point) {
        super(point);
        owner = caller;
    }
    
    public final void setDistance(double distance) {
        this.distance = distance;
        // Setting a distance above 2.8 marks the point. The mark is never cleared here.
        if (distance > 2.8) {
            setMarked(true);
        }
    }
    
    public final void setIndex(int index) {
        this.index = index;
    }
    
    public final void setParent(RoutePoint parent) {
        this.parent = parent;
    }
    
    public final void setKind(RouteType kind) {
        this.kind = kind;
    }
    
    public final void setAddress(TaxiPolygon addres) {
        this.address = addres;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final double getDistance() {
        return this.distance;
    }
    
    /**
     * Zero or negative distances are priced as 0.01, so the minimum cost is 10.
     */
    public final double getCost() {
        double distance = this.distance;
        if (distance <= 0) {
            distance = 0.01;
        }
        // Charges 10 per started 0.7, capped at 40. For example, distance 1.5 gives ceil(2.14) =
        // 3, so the cost is 30.
        return Math.min(Math.ceil(distance / 0.7), 4.0) * 10.0;
    }
    
    public final TaxiPolygon getAddress() {
        return this.address;
    }
    
    public final String getAddressText() {
        return this.address == null ? null : this.address.getName();
    }
    
    public final RouteType getKind() {
        return this.kind;
    }
    
    public final boolean isIncomplete() {
        return isNumericAddress() || isFlagged();
    }

    public final boolean isFlagged() {
        if (address != null && address.isSuburb()) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isComplete() {
        return !isIncomplete();
    }

    /**
     * An empty name also counts as numeric, because the loop finds no non-digit.
     */
    public final boolean isNumericAddress() {
        final String addr = (this.address == null ? null : this.address.getName());
        if (addr != null) {
            for (char ch : addr.toCharArray()) {
                if (ch < '0' || ch > '9') {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isConfirmed() {
        return this.confirmed;
    }
    
    public final void confirm() {
        this.confirmed = true;
    }
    
    public final RoutePoint getParent() {
        return this.parent;
    }
    
    public final boolean isChecked() {
        return this.checked;
    }
    
    public final void markChecked() {
        this.checked = true;
    }
    
    /**
     * Numeric addresses are free. Without a polygon price, the fare is 20 per unit of path
     * distance from HOME_POINT.
     */
    public final float getFare() throws IOException {
        if (isNumericAddress()) {
            return 0.0f;
        }
        if (address == null || address.getCostMin() == null) {
            double distance = owner.pathFromHome(this, FareCalculator.HOME_POINT).getDistance();
            return (float) (distance * 20.0);
        }
        return address.getCostMin().floatValue();
    }
    
    public final boolean isVisited() {
        return this.visited;
    }
    
    public final void markVisited() {
        this.visited = true;
    }
    
    public final boolean isResolved() {
        return this.resolved;
    }
    
    public final void markResolved() {
        this.resolved = true;
    }
}
