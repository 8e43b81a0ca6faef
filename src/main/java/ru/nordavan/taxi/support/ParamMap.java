package ru.nordavan.taxi.support;

import java.util.HashMap;

/**
 * Named parameters passed along with tariff values (e.g. "point_dst").
 */
public class ParamMap extends HashMap<String, Object> {

    public static ParamMap of(String key, Object value) {
        ParamMap result = new ParamMap();
        result.put(key, value);
        return result;
    }

    /**
     * Narrows get to String keys; it returns what HashMap.get would.
     */
    public Object get(String key) {
        return super.get(key);
    }
}
