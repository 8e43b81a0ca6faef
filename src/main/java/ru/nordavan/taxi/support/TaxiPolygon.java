package ru.nordavan.taxi.support;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.json.JsonReader;
import app.util.GeoPoint;

/**
 * A tariff or geographic zone from the server's zone lists. JSON keys: "name", "type" (e.g.
 * "город", "пригород" for a suburb), "points" ([[lat, lon], ...], the outline), "cost_km", "cost_up",
 * "cost_min", "km_price" (numbers, absent when the rate is not set) and "detour_prices" (zone
 * name to price).
 */
public class TaxiPolygon {

    private String name;
    private String type;
    private double[][] shape;
    private Float costKm;
    private Float costUp;
    private Float costMin;
    private Float kmPrice;
    private HashMap<String, Float> detourPrices = new HashMap<String, Float>();

    public static TaxiPolygon fromJson(JSONObject json) {
        TaxiPolygon p = new TaxiPolygon();
        p.name = JsonReader.getString(json, "name");
        p.type = JsonReader.getString(json, "type");
        p.costKm = JsonReader.getFloat(json, "cost_km");
        p.costUp = JsonReader.getFloat(json, "cost_up");
        p.costMin = JsonReader.getFloat(json, "cost_min");
        p.kmPrice = JsonReader.getFloat(json, "km_price");
        JSONArray points = JsonReader.getArray(json, "points");
        // Fewer than three points enclose no area, so such an outline is dropped, shape stays null
        // and contains() answers false.
        if (points != null && points.size() >= 3) {
            p.shape = new double[points.size()][];
            for (int i = 0; i < points.size(); i++) {
                JSONArray point = (JSONArray) points.get(i);
                // Only the first two entries of a point are read; a shorter point throws and fails
                // the whole zone.
                p.shape[i] = new double[] {((Number) point.get(0)).doubleValue(), ((Number) point.get(1)).doubleValue()};
            }
        }
        JSONObject detours = JsonReader.getObject(json, "detour_prices");
        if (detours != null) {
            Iterator it = detours.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                p.detourPrices.put((String) e.getKey(), ((Number) e.getValue()).floatValue());
            }
        }
        return p;
    }

    /**
     * The outline as [lat, lon] pairs; null when the zone came without one.
     */
    public Object getShape() {
        return shape;
    }

    /**
     * Even-odd ray casting over the outline.
     */
    public boolean contains(GeoPoint point) {
        if (shape == null || point == null)
            return false;
        boolean inside = false;
        // j starts at the last point and then trails i, so the closing edge from last to first is
        // tested too.
        for (int i = 0, j = shape.length - 1; i < shape.length; j = i++) {
            double yi = shape[i][0], xi = shape[i][1], yj = shape[j][0], xj = shape[j][1];
            // Only edges that straddle the point's latitude count, which also keeps yj - yi from
            // being zero. Example: edge [0, 1] to [2, 3], point at latitude 1: the crossing is at
            // longitude 2, so a point west of it flips inside.
            if ((yi > point.latitude) != (yj > point.latitude)
                    && point.longitude < (xj - xi) * (point.latitude - yi) / (yj - yi) + xi)
                inside = !inside;
        }
        return inside;
    }

    public String getName() {
        return name;
    }

    /**
     * The name without a trailing "(...)" note or number, lower case, so parts of one settlement
     * compare equal.
     */
    public String getNormalizedName() {
        // Example: "Lesnoe 2 (north)" loses the note, then the trailing " 2", giving "lesnoe".
        return name == null ? null : name.replaceAll("\\s*\\(.*\\)\\s*$", "").replaceAll("[\\s\\d]+$", "").trim().toLowerCase();
    }

    public String getType() {
        return type;
    }

    public boolean isSuburb() {
        return "пригород".equalsIgnoreCase(type);
    }

    public Float getCostKm() {
        return costKm;
    }

    public Float getCostUp() {
        return costUp;
    }

    public Float getCostMin() {
        return costMin;
    }

    public Float getKmPrice() {
        return kmPrice;
    }

    public HashMap<String, Float> getDetourPrices() {
        return detourPrices;
    }

    @Override
    public String toString() {
        return "TaxiPolygon(" + name + ")";
    }
}
