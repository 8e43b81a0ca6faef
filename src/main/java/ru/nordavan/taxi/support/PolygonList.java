package ru.nordavan.taxi.support;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.util.GeoPoint;
import app.util.check.Filter;

public final class PolygonList extends LinkedList {

	public final synchronized TaxiPolygon findPolygon(GeoPoint paramGeoPoint, Filter paramFilter) {
		Iterator localIterator = iterator();

		while (localIterator.hasNext()) {
			TaxiPolygon localTaxiPolygon = (TaxiPolygon) localIterator.next();
			if ((localTaxiPolygon != null) && (localTaxiPolygon.getShape() != null) && (paramFilter.accept(localTaxiPolygon)) && (localTaxiPolygon.contains(paramGeoPoint)))
				return localTaxiPolygon;
		}

		return null;
	}

	public final synchronized void loadPolygons(JSONArray paramJSONArray) {

		if (paramJSONArray == null)
			throw new NullPointerException();

		clear();

		Iterator localIterator = paramJSONArray.iterator();

		while (localIterator.hasNext())
			add(TaxiPolygon.fromJson((JSONObject) localIterator.next()));
	}

}
