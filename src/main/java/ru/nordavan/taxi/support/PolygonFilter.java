/*
 * Search filter that rejects PolygonLocator's two cached polygons, lastFound and previousFound, so
 * findPolygon skips ones already tested and found not to contain the point.
 */
package ru.nordavan.taxi.support;

import app.util.check.Filter;

final class PolygonFilter extends Filter {

    final PolygonLocator owner;

    PolygonFilter(PolygonLocator locator) {
        owner = locator;
    }

    @Override
    public final boolean accept(Object cls) {
        TaxiPolygon polygon = (TaxiPolygon) cls;
        return ((owner.lastFound == null) || (!owner.lastFound.equals(polygon))) && ((owner.previousFound == null) || (!owner.previousFound.equals(polygon)));
    }
}
