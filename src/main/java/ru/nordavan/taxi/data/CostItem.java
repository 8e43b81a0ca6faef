/*
 * Holds one priced leg between two route points, with a label, made by a FareCalculator. Creating
 * one marks both non-null endpoints as counted. Its route type is asked of that calculator from
 * the two endpoints on each call.
 */
package ru.nordavan.taxi.data;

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
        if (start != null) {
            start.markCounted();
        }
        if (end != null) {
            end.markCounted();
        }
    }
    
    public final double getCost() {
        return this.price;
    }
    
    public final void setCost(double price) {
        this.price = price;
    }
    
    public final void setDescription(String label) {
        this.label = label;
    }
    
    public final RoutePoint getTo() {
        return this.end;
    }
    
    public final RoutePoint getFrom() {
        return this.start;
    }
    
    public final String getDescription() {
        return this.label;
    }
    
    public final RouteType getType() {
        return owner.routeType(this.start, this.end);
    }
}
