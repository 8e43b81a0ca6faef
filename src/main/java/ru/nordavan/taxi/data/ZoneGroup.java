/*
 * Wraps one group entry from the tariff JSON. It reports whether the group's "center" flag is true
 * and compares groups by their "id" alone. isCenter is false when the flag is missing or not true.
 * toString renders only the id, as a JSON object.
 */
package ru.nordavan.taxi.data;

import org.json.simple.JSONObject;

import app.json.JsonReader;
import ru.nordavan.taxi.support.TaxiUtils;

/**
 * General class for tariff zone group
 */
public final class ZoneGroup {
    private final JSONObject group;
    private final JSONObject tariffData;

    public ZoneGroup(JSONObject group, JSONObject tariffData) {
        this.group = group;
        this.tariffData = tariffData;
    }

    private Integer getId() {
        return JsonReader.getInt(group, "id");
    }

    public final boolean isCenter() {
        return Boolean.TRUE.equals(JsonReader.getBoolean(group, "center"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZoneGroup)) return false;
        ZoneGroup other = (ZoneGroup) o;
        return TaxiUtils.objectsEqual(getId(), other.getId());
    }

    @Override
    public String toString() {
        return TaxiUtils.toJsonObject("id", getId()).toJSONString();
    }
}
