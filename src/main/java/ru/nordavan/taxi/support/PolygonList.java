/*
 * Linked list of TaxiPolygon objects, replaced wholesale from a JSON array and searched for a
 * polygon containing a point. Both methods synchronize on the list, so a search cannot run in the
 * middle of loadPolygons.
 */
package ru.nordavan.taxi.support;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.util.GeoPoint;
import app.util.check.Filter;

public final class PolygonList extends LinkedList {

	/**
	 * Returns the first polygon in list order that has a shape, passes the filter and contains the
	 * point, or null. The filter must not be null.
	 */
	public final synchronized TaxiPolygon findPolygon(GeoPoint point, Filter filter) {
		Iterator iterator = iterator();

		while (iterator.hasNext()) {
			TaxiPolygon polygon = (TaxiPolygon) iterator.next();
			if ((polygon != null) && (polygon.getShape() != null) && (filter.accept(polygon)) && (polygon.contains(point)))
				return polygon;
		}

		return null;
	}

	public final synchronized void loadPolygons(JSONArray polygons) {

		if (polygons == null)
			throw new NullPointerException();

		// Old contents are dropped before parsing, so if fromJson throws partway, only the
		// polygons added so far remain.
		clear();

		Iterator iterator = polygons.iterator();

		while (iterator.hasNext())
			add(TaxiPolygon.fromJson((JSONObject) iterator.next()));
	}

}
