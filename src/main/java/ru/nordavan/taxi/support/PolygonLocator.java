/*
 * Finds the polygon containing a point by checking the two most recently found polygons before
 * scanning the whole list. lastFound and previousFound form a two-entry cache. PolygonFilter reads
 * that cache to keep those two out of the full scan.
 */
package ru.nordavan.taxi.support;

import app.util.GeoPoint;

public final class PolygonLocator {

	private final PolygonList polygons;
	TaxiPolygon lastFound = null;
	TaxiPolygon previousFound = null;

	public PolygonLocator(PolygonList polygons) {
		if (polygons == null)
			throw new NullPointerException("Список полигонов polygons не должен быть null");
		this.polygons = polygons;
	}

	public final synchronized TaxiPolygon locate(GeoPoint point) {
        TaxiPolygon result = null;
        if (point == null) {
            return null;
        }
        else if (lastFound != null && lastFound.contains(point)) {
            result = lastFound;
        }
        else if (previousFound != null && previousFound.contains(point)) {
            result = previousFound;
        }
        else {
            // search the remaining polygons, skipping the cached ones
            PolygonFilter filter = new PolygonFilter(this);
            result = polygons.findPolygon(point, filter);
            // Only a newly found polygon shifts the cache. For example, with lastFound A and
            // previousFound B, finding C leaves lastFound C and previousFound A, and B drops out.
            if (result != null && !result.equals(lastFound)) {
                previousFound = lastFound;
                lastFound = result;
            }
        }

        return result;
	}
}
