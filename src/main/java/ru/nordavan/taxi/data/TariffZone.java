/*
 * Wraps the zone entry that is found by name in the tariff JSON's "zones" array. getCostTo looks
 * the other zone's id up in this zone's "czones" list. getGroup resolves the zone's "group" id
 * against the tariff's "groups" array and returns a ZoneGroup that shares the same tariff data.
 * Equality compares zone ids only.
 */
package ru.nordavan.taxi.data;

import android.util.Log;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import app.json.JsonReader;
import ru.nordavan.taxi.support.TaxiUtils;

/**
 * General class for driver's tariff zone
 */
public final class TariffZone {
    private final String tag = getClass().getSimpleName();
    private final JSONObject tariffData;
    private final JSONObject zone;

    public TariffZone(JSONObject tariffData, String name) {
        this.tariffData = tariffData;
        // zone stays null when name is null or when no entry's "name" equals it.
        this.zone = findZone(name);
    }

    private JSONObject findZone(String name) {
        if (name != null) {
            for (Object o : (JSONArray) tariffData.get("zones")) {
                JSONObject zone = (JSONObject) o;
                if (name.equals(zone.get("name"))) return zone;
            }
        }
        return null;
    }

    private Integer getId() {
        return JsonReader.getInt(zone, "id");
    }

    public final Float getCostTo(TariffZone otherZone) {
        if (otherZone == null) throw new NullPointerException("otherZone is null");
        JSONObject czone = null;
        for (Object o : (JSONArray) zone.get("czones")) {
            JSONObject cz = (JSONObject) o;
            if (TaxiUtils.objectsEqual(JsonReader.getInt(cz, "id"), otherZone.getId())) {
                czone = cz;
                break;
            }
        }
        Float result = JsonReader.getFloat(czone, "cost");
        // A "cost" that is missing or null gives 0f rather than null.
        return result != null ? result : 0f;
    }

    public final ZoneGroup getGroup() {
        JSONObject groupObj = null;
        Integer groupId = JsonReader.getInt(zone, "group");
        // A zone without a group id yields null. A group id with no matching entry is logged with
        // the groups list and then throws IllegalArgumentException.
        if (groupId != null) {
            JSONArray groups = (JSONArray) tariffData.get("groups");
            for (Object o : groups) {
                JSONObject group = (JSONObject) o;
                if (groupId.equals(JsonReader.getInt(group, "id"))) {
                    groupObj = group;
                    break;
                }
            }
            if(groupObj == null) {
                Log.i(tag, String.format("id: %d, groups: %s", groupId, groups));
                throw new IllegalArgumentException("group not found");
            }
        }
        return groupObj == null ? null : new ZoneGroup(groupObj, tariffData);
    }

    public final String getName() {
        return JsonReader.getString(zone, "name");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TariffZone)) return false;
        TariffZone other = (TariffZone) o;
        return TaxiUtils.objectsEqual(getId(), other.getId());
    }

    @Override
    public final String toString() {
        return JSONValue.toJSONString(zone);
    }
}
