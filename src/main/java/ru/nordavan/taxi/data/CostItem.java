package ru.nordavan.taxi.data;

/**
 * One priced leg between two route points.
 */
final class CostItem {
    private RoutePoint end;
    private RoutePoint start;
    private String label;
    private double price;
    final FareCalculator owner;
    
    public CostItem(FareCalculator caller, RoutePoint start, RoutePoint end, double price, String label) {
        owner = caller;
        this.end = end;
        this.start = start;
        this.price = price;
        this.label = label;
        // Building an item marks both endpoints as checked. Either endpoint may be null.
        if (start != null) {
            start.markChecked();
        }
        if (end != null) {
            end.markChecked();
        }
    }
    
    public final double getPrice() {
        return this.price;
    }
    
    public final void setPrice(double price) {
        this.price = price;
    }
    
    public final void setLabel(String label) {
        this.label = label;
    }
    
    public final RoutePoint getEnd() {
        return this.end;
    }
    
    public final RoutePoint getStart() {
        return this.start;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final RouteType getZone() {
        // The zone is recomputed by the owner on every call, not stored.
        return owner.routeType(this.start, this.end);
    }
}
