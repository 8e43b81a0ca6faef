package ru.nordavan.taxi.support;

import app.util.GeoPoint;

public final class PolygonLocator {

	private final PolygonList polygons;
	TaxiPolygon lastFound = null;
	TaxiPolygon previousFound = null;

	public PolygonLocator(PolygonList paramPolygonList) {
		if (paramPolygonList == null)
			throw new NullPointerException("Список полигонов polygons не должен быть null");
		this.polygons = paramPolygonList;
	}

	public final synchronized TaxiPolygon locate(GeoPoint paramGeoPoint) {
        TaxiPolygon result = null;
        if (paramGeoPoint == null) {
            return null;
        }
        else if (lastFound != null && lastFound.contains(paramGeoPoint)) {
            result = lastFound;
        }
        else if (previousFound != null && previousFound.contains(paramGeoPoint)) {
            result = previousFound;
        }
        else {
            // search the remaining polygons, skipping the cached ones
            PolygonFilter localPolygonFilter = new PolygonFilter(this);
            result = polygons.findPolygon(paramGeoPoint, localPolygonFilter);
            if (result != null && !result.equals(lastFound)) {
                previousFound = lastFound;
                lastFound = result;
            }
        }

        return result;
	}
}
