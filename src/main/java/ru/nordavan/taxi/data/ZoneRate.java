package ru.nordavan.taxi.data;

/**
 * A fixed surcharge for a leg from city zone zoneName whose route passes the polygon zonePoint.
 */
final class ZoneRate {
    final String zoneName;
    final String zonePoint;
    final double cost;

    /**
     * Every field is final and set once here.
     */
    ZoneRate(String zoneName, String zonePoint, double cost) {
        this.zoneName = zoneName;
        this.zonePoint = zonePoint;
        this.cost = cost;
    }
}
