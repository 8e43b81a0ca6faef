/*
 * Computes a taxi trip surcharge from the sequence of destination points a trip has passed
 * through. Each leg is priced by the tariff polygons its ends fall in: city, suburb or out of
 * town. apply is the entry point and runs runCalculation either directly or through a submitted
 * task. runCalculation records waypoints in recentPoints and calls calculate. calculate turns
 * those points into RoutePoints, measures their detours, chooses waypoints and pivots, builds a
 * list of CostItems, discounts it and stores the total in lastCost. Road routes come from
 * getRoute, which tries the SQLite ROUTECACHE table, then the app server, then
 * RouteResult.fromGoogle, and caches what it fetches; onDistance separately adds a per-km amount
 * to extraCost.
 */
package ru.nordavan.taxi.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AppUtils;
import app.util.FlagStore;
import app.util.GeoPoint;
import app.util.RouteResult;
import app.json.JsonArrays;
import app.json.JsonReader;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.activities.WinManager;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.support.PolygonList;
import ru.nordavan.taxi.support.PolygonLocator;
import ru.nordavan.taxi.support.TaxiPolygon;

/**
 * Mutable state (recentPoints, lastCost, extraCost, lastRouteTime and the cache database) is
 * shared between apply, tasks on MainService and onDistance. runCalculation is synchronized, so
 * only one calculation at a time works on it.
 */
public class FareCalculator extends TariffStep {

    private static final Logger LOG = LoggerFactory.getLogger(FareCalculator.class);
    /**
     * Route statuses that getRoute does not write to the cache. NOT_FOUND_IN_CACHE is also the
     * server status that loadTermRoute turns into null.
     */
    public static final HashSet errorStatuses = new HashSet();
    /**
     * Fixed surcharges read by zoneSurcharge. An entry applies when its zoneName equals the
     * polygon name of either leg end, and its zonePoint names a polygon that the road passes; its
     * cost is then returned as the surcharge.
     */
    public static final ArrayList zoneRates;

    /**
     * Fixed base point held in origin. Legs whose road passes a numbered zone are split through
     * it, and the detours of start and end points are measured back to it.
     */
    public static final GeoPoint HOME_POINT;
    static {
        errorStatuses.addAll(Arrays.asList(new String[]{"OVER_QUERY_LIMIT", "REQUEST_DENIED", "UNKNOWN_ERROR", "NOT_FOUND_IN_CACHE"}));
        zoneRates = new ArrayList();
        HOME_POINT = new GeoPoint(43.797279d, 131.951753d);
        zoneRates.add(new ZoneRate("12", "3км", 0.0d));
        zoneRates.add(new ZoneRate("37", "3км", 0.0d));
        zoneRates.add(new ZoneRate("11", "27", 0.0d));
        zoneRates.add(new ZoneRate("21", "27", 0.0d));
        zoneRates.add(new ZoneRate("17", "27", 0.0d));
        zoneRates.add(new ZoneRate("28", "27", 0.0d));
        zoneRates.add(new ZoneRate("17", "3км", 0.0d));
        zoneRates.add(new ZoneRate("28", "3км", 0.0d));
        zoneRates.add(new ZoneRate("17", "мро юр кол", 0.0d));
        zoneRates.add(new ZoneRate("28", "мро юр кол", 0.0d));
        zoneRates.add(new ZoneRate("44", "35", 10.0d));
        zoneRates.add(new ZoneRate("13", "35", 10.0d));
        zoneRates.add(new ZoneRate("25", "35", 10.0d));
        zoneRates.add(new ZoneRate("33", "35", 10.0d));
        zoneRates.add(new ZoneRate("24", "35", 10.0d));
        zoneRates.add(new ZoneRate("43", "35", 20.0d));
        zoneRates.add(new ZoneRate("16", "35", 20.0d));
        zoneRates.add(new ZoneRate("32", "35", 20.0d));
        zoneRates.add(new ZoneRate("42", "35", 30.0d));
        zoneRates.add(new ZoneRate("7", "Тимирязевка", 10.0d));
        zoneRates.add(new ZoneRate("8", "Тимирязевка", 10.0d));
    }

    private final double cityRatio = 0.7d;
    private final double suburbRadius = 4.0d;
    private final double outRadius = 10.0d;
    private final double maxDetour = 15.0d;
    private final double maxWait = 20.0d;
    /**
     * In calculate, a destination that is not a waypoint only triggers a new calculation once this
     * many milliseconds have passed since the last remote route request. The window is 5 s for
     * test call ids and 15 s otherwise.
     */
    private final long cacheTimeout = AppConfig.isTestCallId() ? 5000 : 15000;
    private final String tag = getClass().getSimpleName();
    /**
     * The "val" flag is true while runCalculation is inside calculate. apply reads it under the
     * same lock to avoid blocking on a calculation that is already running.
     */
    private final FlagStore flags = FlagStore.of("val", Boolean.valueOf(false));
    /**
     * Indexed as [kind of first point][kind of second point], with 0 for city, 1 for suburb and 2
     * for out. The wider kind wins: city with suburb gives SUBURB, and any pair containing out
     * gives OUT.
     */
    private final RouteType[][] routeTypeMatrix;
    private final PolygonLocator zoneLookup;
    private final JSONObject rateSchedule;
    /**
     * Copies of every waypoint destination in arrival order, wrapped so background tasks and
     * getPointCount can read it safely. Within this class it only grows.
     */
    private final List recentPoints = Collections.synchronizedList(new LinkedList());
    /**
     * Writable route cache opened once in the constructor and closed in finalize. All of
     * getRoute's reads, inserts, use-count updates and pruning go through it.
     */
    private final SQLiteDatabase db;
    private RoutePoint origin;
    /**
     * Lets apply run the first calculation synchronously, and lets runCalculation switch
     * TaxometrWin to calculating mode exactly once.
     */
    private boolean firstCall = true;
    /**
     * Per-distance charge collected by onDistance and added to every total in calculate. Within
     * this class it is only ever increased.
     */
    private volatile double extraCost = 0.0d;
    /**
     * Readable summary of the last successful calculation: per-item costs, the distance charge,
     * the waiting charge and the point map.
     */
    public volatile String result;
    /**
     * Total in hundredths of the currency unit, so a minimalCost of 50.0 starts it at 5000. apply
     * reports it at once, even before any calculation has finished.
     */
    private int lastCost = Math.round(AppConfig.minimalCost * 100.0f);
    public volatile long lastUpdated = System.currentTimeMillis();
    /**
     * Set each time a route is requested from the server or from Google. calculate compares it
     * with cacheTimeout.
     */
    private long lastRouteTime = 0;

    /**
     * The matrix is built first, then rateSchedule is checked, so a null schedule fails before the
     * database is opened. The home point must fall inside a polygon of polygonList, because that
     * polygon's name is read straight away to build origin's tariff zone.
     */
    public FareCalculator(PolygonList polygonList, JSONObject rateSchedule) {
        RouteType zone = RouteType.CITY;
        RouteType zone2 = RouteType.SUBURB;
        RouteType zone3 = RouteType.OUT;
        this.routeTypeMatrix = new RouteType[][]{new RouteType[]{zone, zone2, zone3}, new RouteType[]{zone2, zone2, zone3}, new RouteType[]{zone3, zone3, zone3}};
        result = null;
        LOG.info("new TOTariff3()");
        if (rateSchedule == null) {
            throw new NullPointerException("rateSchedule is null");
        }
        this.zoneLookup = new PolygonLocator(polygonList);
        this.rateSchedule = rateSchedule;
        this.db = new RouteCacheHelper(WinManager.getCurrent()).getWritableDatabase();
        this.origin = new RoutePoint(this, HOME_POINT);
        this.origin.setPolygon(this.zoneLookup.locate(this.origin));
        this.origin.setTariffZone(new TariffZone(rateSchedule, this.origin.getPolygon().getName()));
    }

    // great-circle (haversine) distance in km
    private static double distanceKm(GeoPoint p1, GeoPoint p2) {
        // Identical coordinates return 0 without any trigonometry.
        if (p1.latitude == p2.latitude && p1.longitude == p2.longitude) {
            return 0.0d;
        }
        // Multiplying by pi/180 converts degrees to radians.
        double lat1 = p1.latitude * 0.017453292519943295d;
        double lon1 = p1.longitude * 0.017453292519943295d;
        double lat2 = p2.latitude * 0.017453292519943295d;
        double lon2 = p2.longitude * 0.017453292519943295d;
        // Haversine formula on a sphere with a mean Earth radius of 6371 km. For example, 0.01
        // degrees of latitude gives 2·6371·asin(8.73e-5), about 1.11 km.
        return Math.asin(Math.sqrt((Math.cos(lat1) * Math.cos(lat2)) * Math.pow(Math.sin((lon1 - lon2) / 2.0d), 2.0d) + Math.pow(Math.sin((lat1 - lat2) / 2.0d), 2.0d))) * 2.0d * 6371.0d;
    }

    /**
     * Extra road distance for passing through p2 on the way from p1 to p3. For example, legs of 4
     * and 3 against a direct 5 give 2; a p2 lying on the direct road gives about 0.
     */
    private double detourExtra(GeoPoint p1, GeoPoint p2, GeoPoint p3) throws IOException {
        return (legCost(p1, p2, null) + legCost(p2, p3, null)) - legCost(p1, p3, null);
    }

    /**
     * Expects a two-element array whose elements are coordinate arrays accepted by the GeoPoint
     * constructor. It returns their straight-line distance in km.
     */
    private static double pairDistance(JSONArray pair) {
        if (pair == null) {
            throw new NullPointerException("points is null");
        }
        return distanceKm(new GeoPoint(JsonReader.getArrayAt(pair, Integer.valueOf(0))), new GeoPoint(JsonReader.getArrayAt(pair, Integer.valueOf(1))));
    }

    RouteResult routeBetween(GeoPoint p1, GeoPoint p2, JSONObject helper) throws IOException {
        return getRoute(p1.toJsonArray(), p2.toJsonArray(), helper);
    }

    /**
     * Requests the route from the server's term_route endpoint. lastRouteTime is stamped before
     * the request, so failed attempts also count. An IOException, a null result or
     * NOT_FOUND_IN_CACHE all yield null, which makes getRoute fall back to Google.
     */
    private RouteResult loadTermRoute(JSONArray points, JSONArray endPoint) {
        RouteResult routeResult = null;
        this.lastRouteTime = System.currentTimeMillis();
        String url = AppConfig.buildServerUrl("term_route");
        try {
            routeResult = RouteResult.fromServer(url, points, endPoint);
        } catch (IOException e2) {
        }
        if (routeResult == null || "NOT_FOUND_IN_CACHE".equals(routeResult.getStatus())) {
            routeResult = null;
        } else {
            Log.i("SQLITE", "route from taxi");
        }
        return routeResult;
    }

    /**
     * Lookup order: exact hash match in ROUTECACHE, then the first cached route whose ends both
     * lie within 50 m, then the server, then Google. Only freshly fetched routes are inserted,
     * checked for OK status, and may throw.
     */
    private RouteResult getRoute(JSONArray points, JSONArray endPoint, JSONObject obj) throws IOException {
        RouteResult result = null;
        if (obj == null) {
            obj = new JSONObject();
        }
        // On insert, the stored hash is computed from result.getRequestUrl(). An exact hit
        // therefore needs that URL to equal the one built here from the two points.
        String key = RouteCacheHelper.md5(RouteResult.buildRequestUrl(points, endPoint));
        Cursor cursor = this.db.query("ROUTECACHE", null, "RCHASH = ?", new String[]{key}, null, null, null);
        boolean nearFound = false;
        String dataString = null;
        Integer useCount = null;
        Integer id = null;
        // Exact hit: the compressed JSON is restored and RCUSECOUNT is raised by one. The use
        // count protects the row from the pruning below.
        if (cursor.moveToFirst()) {
            HashMap columns = AppUtils.indexMap(cursor.getColumnNames());
            String data = AppUtils.decompress(cursor.getString(((Integer) columns.get("RCDATA")).intValue()));
            Integer useCountRouteCache = cursor.getInt((Integer) columns.get("RCUSECOUNT"));
            Integer intId = cursor.getInt((Integer) columns.get("_ID"));
            // The cursor is closed before the update so no read cursor stays open across the
            // write.
            cursor.close();
            result = new RouteResult(JsonReader.parseObject(data));
            this.db.update("ROUTECACHE", AppUtils.toContentValues("RCUSECOUNT", Integer.valueOf(useCountRouteCache + 1)), "_ID = ?", new String[]{intId.toString()});
        } else {
            cursor.close();
            // Full table scan comparing the stored end points of each row with the requested ones.
            Cursor mainCursor = this.db.query("ROUTECACHE", null, null, null, null, null, null);
            HashMap mainColumns = AppUtils.indexMap(mainCursor.getColumnNames());
            while (true) {
                if (mainCursor.moveToNext()) {
                    JSONArray points2 = JsonReader.parseArray(mainCursor.getString(((Integer) mainColumns.get("RCPOINTS")).intValue()));
                    JSONArray p1 = JsonReader.getArrayAt(points2, Integer.valueOf(0));
                    JSONArray p2 = JsonReader.getArrayAt(points2, Integer.valueOf(1));
                    double distanceStart = pairDistance(JsonArrays.of(p1, points));
                    double distanceEnd = pairDistance(JsonArrays.of(p2, endPoint));
                    // Both ends must be within 0.05 km (50 m) of the stored ends. The first such
                    // row in scan order is used, and its use count is raised just like an exact
                    // hit.
                    if (distanceStart <= 0.05d && distanceEnd <= 0.05d) {
                        dataString = mainCursor.getString((Integer) mainColumns.get("RCDATA"));
                        useCount = mainCursor.getInt((Integer) mainColumns.get("RCUSECOUNT"));
                        id = mainCursor.getInt((Integer) mainColumns.get("_ID"));
                        nearFound = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            mainCursor.close();
            if (nearFound) {
                Log.i(this.tag, "########## NEAR ROUTE FOUND #########");
                result = new RouteResult(JsonReader.parseObject(AppUtils.decompress(dataString)));
                this.db.update("ROUTECACHE", AppUtils.toContentValues("RCUSECOUNT", Integer.valueOf(useCount + 1)), "_ID = ?", new String[]{id.toString()});
            }
        }
        if (result == null) {
            result = loadTermRoute(points, endPoint);
            if (result == null) {
                this.lastRouteTime = System.currentTimeMillis();
                result = RouteResult.fromGoogle(points, endPoint);
                Log.i("SQLITE", "route from google");
                // Only an OK Google route is also handed to PutRouteTask, and only while
                // MainService is running.
                if (MainService.isRunning() && (result != null && result.isOk())) {
                    MainService.executeScheduled(new PutRouteTask(this, result, points, endPoint));
                }
            }
            // Any status outside errorStatuses is cached, and this happens before the isOk check
            // below.
            if (!errorStatuses.contains(result.getStatus())) {
                String hash = RouteCacheHelper.md5(result.getRequestUrl());
                String pointsJson = JsonArrays.of(result.getOrigin(), result.getDestination()).toString();
                long ret = this.db.insert("ROUTECACHE", null, AppUtils.toContentValues(new Object[]{"RCHASH", hash, "RCDATA", AppUtils.compress(result.getJson()), "RCPOINTS", pointsJson}));
                // On every 50th row id, rows more than 50 ids older with a use count of 3 or less
                // are deleted, and the remaining table is logged. For example, ret 150 deletes
                // rows with _ID < 100 and RCUSECOUNT <= 3.
                if (ret > 0 && ret % 50 == 0) {
                    this.db.delete("ROUTECACHE", "_ID < ? and RCUSECOUNT <= ?", new String[]{String.valueOf(ret - 50), "3"});
                    Cursor apiCursor = this.db.query("ROUTECACHE", null, null, null, null, null, null);
                    HashMap apiColumns = AppUtils.indexMap(apiCursor.getColumnNames());
                    while (apiCursor.moveToNext()) {
                        Log.i("SQLITE", String.format("_ID: %d, CREATED: %s, HASH: %s, POINTS: %s, USE: %d", Integer.valueOf(apiCursor.getInt(((Integer) apiColumns.get("_ID")).intValue())), apiCursor.getString(((Integer) apiColumns.get("RCCREATED")).intValue()), apiCursor.getString(((Integer) apiColumns.get("RCHASH")).intValue()), apiCursor.getString(((Integer) apiColumns.get("RCPOINTS")).intValue()), Integer.valueOf(apiCursor.getInt(((Integer) apiColumns.get("RCUSECOUNT")).intValue()))));
                    }
                    apiCursor.close();
                }
            }
            // A fetched route that is not OK becomes an IOException. It propagates out of
            // calculate and is turned into false by runCalculation.
            if (!result.isOk()) {
                Log.e("SQLITE", "bad route");
                throw new IOException(String.format("can't route between points %s: %s", new Object[]{JsonArrays.of(points, endPoint), result.getStatus()}));
            }
        }
        return result;
    }

    /**
     * With no first point, only p2 decides: out gives OUT, suburb gives SUBURB, and a city p2
     * gives UNKNOWN. Otherwise both points map to 0/1/2 for the matrix; for example, suburb then
     * out reads [1][2] = OUT.
     */
    RouteType routeType(RoutePoint p1, RoutePoint p2) {
        if (p1 == null) {
            if (p2.isOut()) {
                return RouteType.OUT;
            }
            if (p2.isSuburb()) {
                return RouteType.SUBURB;
            }
            Log.e(this.tag, "GETROUTE TYPE UNKNOWN - return RouteType.CITY - p1 = null ");
            return RouteType.UNKNOWN;
        }
        int i1 = p1.isCity() ? 0 : p1.isSuburb() ? 1 : 2;
        int i2 = p2.isCity() ? 0 : p2.isSuburb() ? 1 : 2;
        return this.routeTypeMatrix[i1][i2];
    }

    /**
     * Looks at each run of non-waypoints lying between two waypoints and lets smoothWaypoints
     * promote one of them. Passes repeat until a whole pass promotes nothing. Each promotion turns
     * a non-waypoint into a waypoint, so the loop ends.
     */
    private void collapseSuburbs(LinkedList points) throws IOException {
        boolean changed;
        do {
            LinkedList pack = new LinkedList();
            changed = false;
            Iterator it = points.iterator();
            RoutePoint p1 = null;
            while (it.hasNext()) {
                RoutePoint point = (RoutePoint) it.next();
                if (!point.isWaypoint()) {
                    pack.add(point);
                } else {
                    // Smoothing needs a preceding waypoint and at least two points in between.
                    // Non-waypoints before the first waypoint are dropped, because the pack is
                    // cleared at each waypoint.
                    changed = (p1 == null || pack.size() < 2 || !smoothWaypoints(p1, point, pack)) ? changed : true;
                    pack.clear();
                    p1 = point;
                }
            }
        } while (changed);
    }

    /**
     * While both ends are suburbs and the road passes a numbered zone, the leg is priced as p1 to
     * origin (recursively), and origin becomes the new start. Otherwise a single suburb2suburb
     * item is added.
     */
    private void calculateSuburb(LinkedList costList, RoutePoint p1, RoutePoint p2) throws IOException {
        while (p1.isSuburb() && p2.isSuburb()) {
            if (routeTouchesSuburb(p1, p2)) {
                calculateSuburb(costList, p1, this.origin);
                p1 = this.origin;
            } else {
                RoutePoint lastPoint;
                // The dearer suburb sets the price, and a tie keeps p1: prices 300 and 500 give
                // 500.
                if (p2.getZonePrice() <= p1.getZonePrice()) {
                    lastPoint = p1;
                } else {
                    lastPoint = p2;
                }
                costList.add(new CostItem(this, p1, p2, lastPoint.getZonePrice(), "suburb2suburb"));
                return;
            }
        }
        double cost;
        // City–suburb legs charge the suburb's zone price plus zoneSurcharge. Any other
        // combination only logs and adds nothing.
        if (p1.isCity() && p2.isSuburb()) {
            cost = p2.getZonePrice() + zoneSurcharge(p1, p2);
            costList.add(new CostItem(this, p1, p2, cost, "city2suburb"));
        } else if (p1.isSuburb() && p2.isCity()) {
            cost = p1.getZonePrice() + zoneSurcharge(p1, p2);
            costList.add(new CostItem(this, p1, p2, cost, "suburb2city"));
        } else {
            Log.e(this.tag, "calculateSuburb sematic error");
        }
    }

    /**
     * Picks one pivot per group and marks every other member as an out detour hanging on that
     * pivot. Empty and single-point groups are left unchanged.
     */
    private static void assignToPivot(LinkedList points, boolean suburbFirst) throws IOException {
        if (points.isEmpty() || points.size() == 1) {
            return;
        }
        RoutePoint pivot = null;
        RoutePoint point;
        Iterator it = points.iterator();
        while (it.hasNext()) {
            point = (RoutePoint) it.next();
            // When suburbFirst is true this loop never matches. When it is false, the first start
            // or end point that is not a suburb becomes the pivot.
            if (!suburbFirst && point.isStart() && !point.isSuburb()) {
                pivot = point;
                break;
            } else if (!suburbFirst && point.isEnd() && !point.isSuburb()) {
                pivot = point;
                break;
            }
        }
        // Fallback: the point with the highest zone price, with the earliest one kept on ties.
        if (pivot == null) {
            pivot = (RoutePoint) points.getFirst();
            it = points.iterator();
            while (it.hasNext()) {
                point = (RoutePoint) it.next();
                if (point.getZonePrice() > pivot.getZonePrice()) {
                    pivot = point;
                }
            }
        }
        it = points.iterator();
        while (it.hasNext()) {
            point = (RoutePoint) it.next();
            if (point != pivot) {
                point.markOutDetour();
                point.setPivot(pivot);
            }
        }
    }

    /**
     * Walks the waypoints and collects the non-urban ones into groups. An urban waypoint, or a
     * road from the previous waypoint through a numbered zone, closes the current group. Each
     * group closed this way gets a pivot by the start/end rule.
     */
    private void assignSuburbGroups(List points) throws IOException {
        LinkedList pack = new LinkedList();
        boolean suburbFirst = true;
        RoutePoint p1 = null;
        Iterator it = points.iterator();
        while (it.hasNext()) {
            RoutePoint point = (RoutePoint) it.next();
            if (point.isWaypoint()) {
                // Calling assignToPivot on an empty or one-point pack does nothing, so an urban
                // waypoint right after another boundary is harmless.
                if (point.isUrban() || (p1 != null && routeTouchesSuburb(p1, point))) {
                    assignToPivot(pack, false);
                    pack.clear();
                    suburbFirst = false;
                }
                if (!point.isUrban()) {
                    pack.add(point);
                }
                // p1 follows every waypoint, urban ones included, so the numbered-zone check
                // always looks at the immediately preceding waypoint.
                p1 = point;
            }
        }
        // The last group uses the highest-price pivot only if no group was closed before and it
        // holds at most two points. Otherwise the start/end rule applies.
        if (!pack.isEmpty()) {
            if (suburbFirst && pack.size() <= 2) {
                suburbFirst = true;
            } else {
                suburbFirst = false;
            }
            assignToPivot(pack, suburbFirst);
        }
    }

    /**
     * Logs both end points of a cost item followed by its cost and description.
     */
    private void logCost(CostItem item) {
        logPoint(item.getFrom());
        logPoint(item.getTo());
        Log.i(this.tag, String.format("cost: %s, source: %s", new Object[]{Double.valueOf(item.getCost()), item.getDescription()}));
    }

    private void logPoint(RoutePoint point) {
        if (point == null) {
            Log.i(this.tag, "point: null");
            return;
        }
        Object[] objArr = new Object[8];
        objArr[0] = Integer.valueOf(point.getNumber());
        objArr[1] = point.getPolygonName();
        objArr[2] = Double.valueOf(point.latitude);
        objArr[3] = Double.valueOf(point.longitude);
        objArr[4] = Boolean.valueOf(point.isWaypoint());
        objArr[5] = Boolean.valueOf(point.isOut());
        objArr[6] = Boolean.valueOf(point.isOutDetour());
        objArr[7] = Double.valueOf(point.getDetour());
        Log.i(this.tag, String.format("[point] num: %d, pol: %-30s [%.5f,%.5f], wp: %s, o: %s, od: %s, odl: %s", objArr));
    }

    /**
     * True only for a non-null string whose every character is an ASCII digit; an empty string
     * also passes. Polygons named this way are the ones treated as numbered tariff zones.
     */
    private static boolean isDigits(String s) {
        boolean result = false;
        if (s != null) {
            for (char c : s.toCharArray()) {
                if (c < '0' || c > '9') {
                    return result;
                }
            }
            return true;
        }
        return result;
    }

    /**
     * Compares the road distance from→to with the distance through every intermediate point. avg
     * is the extra distance per intermediate point.
     */
    private boolean smoothWaypoints(RoutePoint from,RoutePoint to,LinkedList waypoints) throws IOException {
        JSONObject route = new JSONObject();
        double source2to = legCost(from, to, route);
        double sourcePath = 0.0d;
        RoutePoint prev = from;
        RoutePoint point;
        Iterator it = waypoints.iterator();
        while (it.hasNext()) {
            point = (RoutePoint) it.next();
            sourcePath += legCost(prev, point, route);
            prev = point;
        }
        sourcePath += legCost(prev, to, null);
        double avg = (sourcePath - source2to) / waypoints.size();
        // At 2.8 or more per point, the point with the largest detour (the first on ties) becomes
        // a waypoint. For example, direct 10 and path 16 over 2 points gives avg 3.0 and a
        // promotion.
        if (avg >= 2.8d) {
            Iterator ite = waypoints.iterator();
            RoutePoint maxPoint = (RoutePoint) ite.next();
            it = waypoints.iterator();
            while (it.hasNext()) {
                point = (RoutePoint) it.next();
                if (point.getDetour() > maxPoint.getDetour()) {
                    maxPoint = point;
                }
            }
            maxPoint.setWaypoint(true);
            return true;
        }
        double detourSum = 0.0d;
        it = waypoints.iterator();
        while (it.hasNext()) {
            point = (RoutePoint) it.next();
            detourSum += point.getDetour();
        }
        // Otherwise detours are rescaled so their mean equals avg. For example, with path 13 (avg
        // 1.5), detours 1 and 3 (mean 2) become 0.75 and 2.25.
        double detourAvg = detourSum / waypoints.size();
        // When every detour is zero, they are left unchanged, which also avoids dividing by zero.
        if (detourAvg == 0.0d) {
            return false;
        }
        it = waypoints.iterator();
        while (it.hasNext()) {
            point = (RoutePoint) it.next();
            point.setDetour((point.getDetour() / detourAvg) * avg);
        }
        return false;
    }

    /**
     * True when some point on the road between p1 and p2 lies in zone itself, or in a polygon with
     * the same normalized name. A null zone gives false without any routing.
     */
    private boolean routePassesZone(RoutePoint p1, RoutePoint p2, TaxiPolygon zone) throws IOException {
        boolean matches = false;
        if (zone == null) {
            return false;
        }
        RouteResult routeResult = getRoute(p1.toJsonArray(), p2.toJsonArray(), new JSONObject());
        String normalizedName = zone.getNormalizedName();
        LinkedList points = routeResult.getPoints();
        Iterator it = points.iterator();
        while (it.hasNext()) {
            GeoPoint point = (GeoPoint) it.next();
            TaxiPolygon taxiZone = this.zoneLookup.locate(point);
            if (taxiZone != null) {
                if (taxiZone == zone) {
                    return true;
                }
                if (normalizedName != null) {
                    matches = normalizedName.equals(taxiZone.getNormalizedName());
                    if (matches) {
                        return true;
                    }
                }
                matches = false;
            }
        }
        return matches;
    }

    /**
     * If the tariff's taximeter is enabled, it is switched off and true is returned; apply then
     * treats the destination as a waypoint. Any null along the chain gives false.
     */
    public static boolean clearPending(TariffValues tariffValues) {
        if (!(tariffValues == null || tariffValues.tariff == null || tariffValues.tariff.pricing == null)) {
            Taxometer taxometer = tariffValues.tariff.pricing;
            if (taxometer.isEnabled()) {
                taxometer.setEnabled(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Straight-line gaps under 0.1 km are returned as they are, without a route lookup. Longer
     * gaps use the road distance of the fetched route.
     */
    private double legCost(GeoPoint p1,GeoPoint p2,JSONObject helper) throws IOException {
        double lineDist = distanceKm(p1, p2);
        if (lineDist < 0.1d) {
            return lineDist;
        }
        RouteResult routeResult = routeBetween(p1, p2, helper);
        return routeResult.getDistance();
    }

    /**
     * Returns the first item with the highest cost, or null for an empty list.
     */
    private static CostItem maxCostItem(List costList) {
        if (costList.isEmpty()) {
            return null;
        }
        CostItem item = (CostItem) costList.get(0);
        Iterator it = costList.iterator();
        while (it.hasNext()) {
            CostItem candidate = (CostItem) it.next();
            if (candidate.getCost() > item.getCost()) {
                item = candidate;
            }
        }
        return item;
    }

    /**
     * Pairs each OUT item with the previous OUT item. Pattern b1 is urban→… then out→urban;
     * pattern b2 is out→… then urban→out. The cheaper item of a pair (current on ties) may be
     * halved and tagged "back".
     */
    private void markBackRoutes(LinkedList costList) throws IOException {
        CostItem prev = null;
        Iterator it = costList.iterator();
        while (it.hasNext()) {
            CostItem current = (CostItem) it.next();
            if (current.getType() == RouteType.OUT) {
                if (prev != null) {
                    RoutePoint prevP1 = prev.getFrom();
                    RoutePoint currP1 = current.getFrom();
                    RoutePoint currP2 = current.getTo();
                    // A previous item with no start point is skipped with continue. In that case
                    // prev is not moved on to the current item.
                    if (prevP1 == null) {
                        continue;
                    } else {
                        boolean b1 = prevP1.isUrban() && currP1.isOut() && currP2.isUrban();
                        boolean b2 = prevP1.isOut() && currP1.isUrban() && currP2.isOut();
                        TaxiPolygon g1 = prev.getFrom().getPolygon();
                        TaxiPolygon g2 = current.getTo().getPolygon();
                        boolean sameSettlement = b2 && (g1 == g2 || g1 != null && g1.getNormalizedName() != null && g1.getNormalizedName().equals(g2.getNormalizedName()));
                        CostItem costItem;
                        if (current.getCost() <= prev.getCost()) {
                            costItem = current;
                        } else {
                            costItem = prev;
                        }
                        // b1, or b2 returning to the same settlement, halves the cheaper item at
                        // once. If that item is already tagged "back", the current item is halved
                        // instead.
                        if (!b1 && !sameSettlement) {
                            if (b2 && !costItem.getDescription().endsWith("back")) {
                                // prev is made to point at the dearer of the two items. The road
                                // from currP1 to its non-city end is then checked against the
                                // non-city polygon of the cheaper item.
                                if (costItem != current) {
                                    prev = current;
                                }
                                if (routePassesZone(currP1, prev.getFrom().isCity() ? prev.getTo() : prev.getFrom(), (costItem.getFrom().isCity() ? costItem.getTo() : costItem.getFrom()).getPolygon())) {
                                    costItem.setCost(costItem.getCost() / 2.0d);
                                    costItem.setDescription(costItem.getDescription() + " back");
                                    Log.i(this.tag, "####### BACK ROUTE (2) ########");
                                    logCost(costItem);
                                    Log.i(this.tag, "###########################");
                                }
                            }
                        } else {
                            if (costItem.getDescription().endsWith("back")) {
                                costItem = current;
                            }
                            costItem.setCost(costItem.getCost() / 2.0d);
                            costItem.setDescription(costItem.getDescription() + " back");
                            Log.i(this.tag, "####### BACK ROUTE ########");
                            logCost(costItem);
                            Log.i(this.tag, "###########################");
                        }
                    }
                }
                prev = current;
            }
        }
    }

    /**
     * Prices legs with at least one out end. Suburb–out legs are priced at the out end's zone
     * price, unless the road passes a numbered zone; then the leg is split through origin and
     * origin becomes the new start.
     */
    private void calculateOut(LinkedList costList, RoutePoint p1, RoutePoint p2) throws IOException {
        while (true) {
            if (p1.isSuburb() || p2.isSuburb()) {
                if (routeTouchesSuburb(p1, p2)) {
                    if (p1.isSuburb() && p2.isOut()) {
                        calculateSuburb(costList, p1, this.origin);
                        p1 = this.origin;
                        continue;
                    } else if (p1.isOut() && p2.isSuburb()) {
                        // Out→suburb legs through a numbered zone become two legs: out→origin
                        // priced here, then origin→suburb priced by calculateSuburb.
                        calculateOut(costList, p1, this.origin);
                        calculateSuburb(costList, this.origin, p2);
                        return;
                    }
                } else if (p1.isSuburb() && p2.isOut()) {
                    costList.add(new CostItem(this, p1, p2, p2.getZonePrice(), "suburb2out"));
                    return;
                } else if (p1.isOut() && p2.isSuburb()) {
                    costList.add(new CostItem(this, p1, p2, p1.getZonePrice(), "out2suburb"));
                    return;
                }
            }
            double cost;
            // City–out legs charge the out zone price plus zoneSurcharge. Only out2city marks both
            // ends counted, so the later "out" pass skips them.
            if (p1.isCity() && p2.isOut()) {
                cost = p2.getZonePrice() + zoneSurcharge(p1, p2);
                costList.add(new CostItem(this, p1, p2, cost, "city2out"));
                return;
            } else if (p1.isOut() && p2.isCity()) {
                cost = p1.getZonePrice() + zoneSurcharge(p1, p2);
                costList.add(new CostItem(this, p1, p2, cost, "out2city"));
                p1.markCounted();
                p2.markCounted();
                return;
            } else if (p1.isOut() && p2.isOut() && routeTouchesSuburb(p1, p2)) {
                calculateOut(costList, p1, this.origin);
                p1 = this.origin;
            } else {
                Log.e(this.tag, "calculateOut sematic error");
                return;
            }
        }
    }

    /**
     * True when the road between two points in different polygons passes a numbered polygon whose
     * tariff group is the centre. Null points, the same polygon or a failed route give false.
     */
    private boolean routeCrossesZone(RoutePoint p1, RoutePoint p2) throws IOException {
        if (p1 == null || p2 == null || p1.getPolygon() == p2.getPolygon()) {
            return false;
        }
        JSONObject helper = new JSONObject();
        RouteResult routeResult = getRoute(p1.toJsonArray(), p2.toJsonArray(), helper);
        if (routeResult.isOk()) {
            boolean result = false;
            LinkedList points = routeResult.getPoints();
            Iterator it = points.iterator();
            while (it.hasNext()) {
                GeoPoint point = (GeoPoint) it.next();
                TaxiPolygon zone = this.zoneLookup.locate(point);
                // Once a centre zone has been found, no further TariffZones are built, although
                // the walk continues to the end.
                if (zone != null && isDigits(zone.getName()) && !result) {
                    if (new TariffZone(this.rateSchedule, zone.getName()).getGroup().isCenter()) {
                        result = true;
                    }
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Synchronized, so overlapping calls from apply and background tasks wait for each other. The
     * "val" flag stays true for the whole calculation.
     */
    synchronized boolean runCalculation(TariffValues tariffValues, JSONObject jsonObject) {
        Log.i(this.tag, "thread: " + Thread.currentThread().getName());
        synchronized (this.flags) {
            this.flags.put("val", true);
        }
        if (this.firstCall) {
            this.firstCall = false;
            TaxometrWin.setCalculating(true);
        }
        GeoPoint newPoint = (GeoPoint) tariffValues.destination.get("point_dst");
        // The first destination ever seen is forced to be a waypoint, so the trip has a starting
        // point.
        if (this.recentPoints.isEmpty()) {
            newPoint.setWaypoint(true);
        }
        if (newPoint.isWaypoint()) {
            // A fresh GeoPoint is stored, so later changes to the destination object are not
            // carried into the recorded trip.
            this.recentPoints.add(new GeoPoint(newPoint));
        }
        boolean result = false;
        try {
            // Exceptions from calculate, including routing IOExceptions, are logged and turned
            // into false; the flag is still cleared afterwards.
            result = calculate(tariffValues, jsonObject);
        } catch (Exception e) {
            Log.e(FareCalculator.class.getSimpleName(), "error in calc()", e);
            result = false;
        }
        synchronized (this.flags) {
            this.flags.put("val", false);
        }
        return result;
    }

    /**
     * Rounds each item to whole units and joins them with " / ". For example, 150.4 and 75.5 give
     * "150 р. / 76 р.".
     */
    private static String formatCosts(LinkedList costList) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        LinkedList costs = new LinkedList();
        Iterator it = costList.iterator();
        while (it.hasNext()) {
            costs.add(Integer.valueOf((int) Math.round(((CostItem) it.next()).getCost())));
        }
        it = costs.iterator();
        while (it.hasNext()) {
            Integer intCost = (Integer) it.next();
            if (first) {
                first = false;
                sb.append(intCost).append(" р.");
            } else {
                sb.append(" / ").append(intCost).append(" р.");
            }
        }
        return sb.toString();
    }

    /**
     * Dispatches on routeType. City–city legs use the zone-to-zone cost from the rate schedule,
     * narrowed to float.
     */
    private void addCostsForPair(LinkedList costs, RoutePoint p1, RoutePoint p2) throws IOException {
        RouteType type = routeType(p1, p2);
        double cost;
        switch (type) {
            case OUT:
                calculateOut(costs, p1, p2);
                return;
            case SUBURB:
                calculateSuburb(costs, p1, p2);
                return;
            case CITY:
                cost = p1.getTariffZone().getCostTo(p2.getTariffZone()).floatValue();
                costs.add(new CostItem(this, p1, p2, cost, "city2city"));
                return;
            case UNKNOWN:
                Log.e(this.tag, "calculateCost semantic error");
                return;
            default:
                return;
        }
    }

    /**
     * True when the two points lie in different polygons and the OK road between them passes any
     * all-digit polygon, whether or not it is the centre. The same polygon gives false without a
     * route lookup.
     */
    private boolean routeTouchesSuburb(RoutePoint p1, RoutePoint p2) throws IOException {
        if (p1.getPolygon() == p2.getPolygon()) {
            return false;
        }
        boolean result = false;
        JSONObject helper = new JSONObject();
        RouteResult routeResult = getRoute(p1.toJsonArray(), p2.toJsonArray(), helper);
        if (!routeResult.isOk()) {
            return false;
        }
        LinkedList points = routeResult.getPoints();
        Iterator it = points.iterator();
        while (it.hasNext()) {
            GeoPoint point = (GeoPoint) it.next();
            TaxiPolygon zone = this.zoneLookup.locate(point);
            if (zone != null && isDigits(zone.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean calculate(TariffValues tariffValues, JSONObject jsonObject) throws IOException {
        GeoPoint newPoint = (GeoPoint) tariffValues.destination.get("point_dst");
        boolean result = false;
        // Without a destination nothing is computed, and lastCost keeps its previous value.
        if (newPoint == null) {
            return result;
        }
        // Reports the destination's zone name to the taximeter and under "tz". Any failure here,
        // such as a missing tariff, is ignored.
        try {
            GeoPoint point = (GeoPoint) tariffValues.destination.get("point_dst");
            TaxiPolygon polygon = this.zoneLookup.locate(point);
            String zoneName = null;
            if (polygon != null) {
                zoneName = polygon.getName();
            }
            tariffValues.tariff.pricing.setValue(zoneName);
            jsonObject.put("tz", zoneName);
        } catch (Exception e) {
        }
        // Outside every polygon the calculation stops, and apply keeps reporting the previous
        // lastCost.
        if (this.zoneLookup.locate(newPoint) == null) {
            return result;
        }
        // Continues only for a waypoint, or once cacheTimeout has passed since lastRouteTime. For
        // example, with 15000 ms, a non-waypoint 10 s after the last request returns false.
        boolean forceCalculation = System.currentTimeMillis() > this.lastRouteTime + this.cacheTimeout ? true : false;
        if (!forceCalculation && !newPoint.isWaypoint()) {
            return result;
        }
        int number;
        // runCalculation has already copied a waypoint destination into recentPoints, so such a
        // destination appears twice in a row at the end of this list.
        LinkedList points = new LinkedList();
        Iterator it = this.recentPoints.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GeoPoint point = (GeoPoint) it.next();
            points.add(new RoutePoint(this, point));
        }
        points.add(new RoutePoint(this, newPoint));
        // Points are numbered from 1 and reset to non-waypoints before being placed in polygons.
        // Only city points get a TariffZone here.
        number = 0;
        Iterator it2 = points.iterator();
        while (it2.hasNext()) {
            RoutePoint point = (RoutePoint) it2.next();
            number += 1;
            point.setNumber(number);
            point.setWaypoint(false);
            point.setPolygon(this.zoneLookup.locate(point));
            if (point.isCity()) {
                point.setTariffZone(new TariffZone(this.rateSchedule, point.getPolygon().getName()));
            }
        }
        // sliding window over consecutive point triples to measure each middle point's detour
        TripleHolder tripleHolder = new TripleHolder();
        it2 = points.iterator();
        while (it2.hasNext()) {
            RoutePoint point = (RoutePoint) it2.next();
            tripleHolder.first = tripleHolder.second;
            tripleHolder.second = tripleHolder.third;
            tripleHolder.third = point;
            // The middle point of each full triple gets its detour. The first and last points
            // never become the middle, so this loop sets no detour for them.
            boolean isFullTriple = (tripleHolder.first == null || tripleHolder.second == null || tripleHolder.third == null) ? false : true;
            if (isFullTriple) {
                double extraDetour = detourExtra((GeoPoint) tripleHolder.first, (GeoPoint) tripleHolder.second, (GeoPoint) tripleHolder.third);
                ((RoutePoint) tripleHolder.second).setDetour(extraDetour);
            }
        }
        // Only the two trip ends are waypoints before collapseSuburbs promotes more.
        // assignSuburbGroups then marks out detours and pivots among the waypoints.
        RoutePoint first = (RoutePoint) points.getFirst();
        RoutePoint last = (RoutePoint) points.getLast();
        first.setWaypoint(true);
        first.markStart();
        last.setWaypoint(true);
        last.markEnd();
        collapseSuburbs(points);
        assignSuburbGroups(points);
        // plist only feeds the waypoint counts in the log line.
        LinkedList plist = new LinkedList();
        it2 = points.iterator();
        while (it2.hasNext()) {
            RoutePoint point = (RoutePoint) it2.next();
            if (point.isWaypoint()) {
                plist.add(point);
            }
        }
        // First pricing pass: each pair of consecutive waypoints that are not out detours is
        // priced as a leg.
        LinkedList costList = new LinkedList();
        RoutePoint prevZone = null;
        it2 = points.iterator();
        while (it2.hasNext()) {
            RoutePoint point = (RoutePoint) it2.next();
            if (!(point.isWaypoint() && !point.isOutDetour())) {
                continue;
            } else if (prevZone == null) {
                prevZone = point;
            } else {
                addCostsForPair(costList, prevZone, point);
                prevZone = point;
            }
        }
        // Second pass: an uncounted out or suburb waypoint that is not an out detour adds its own
        // zone price as an "out" item. Its from point is the previous uncounted waypoint, or null
        // for the first.
        prevZone = null;
        it2 = points.iterator();
        while (it2.hasNext()) {
            RoutePoint point = (RoutePoint) it2.next();
            if (point.isWaypoint() && !point.isCounted()) {
                if ((point.isOut() || point.isSuburb()) && !point.isOutDetour()) {
                    costList.add(new CostItem(this, prevZone, point, point.getZonePrice(), "out"));
                    point.markCounted();
                }
                prevZone = point;
            }
        }
        // Every item except the most expensive one and OUT-type items is halved. For example,
        // items 400, 200 and an OUT 300 become 400, 100 and 300.
        CostItem maxItem = maxCostItem(costList);
        it2 = costList.iterator();
        while (it2.hasNext()) {
            CostItem item = (CostItem) it2.next();
            if (!(item == maxItem || item.getType() == RouteType.OUT)) {
                item.setCost(item.getCost() / 2.0d);
            }
        }
        // Back-route halving works on the already halved costs.
        markBackRoutes(costList);
        Iterator it3 = points.iterator();
        RoutePoint prev = null;
        while (it3.hasNext()) {
            RoutePoint current = (RoutePoint) it3.next();
            double extra;
            // An out detour in the same polygon as the previous point, or inside a suburb, is
            // marked counted with no charge.
            if (current.isOutDetour()) {
                if (prev != null && prev.getPolygon() == current.getPolygon()) {
                    current.markCounted();
                } else if (current.isSuburb()) {
                    current.markCounted();
                } else {
                    extra = current.getDetour();
                    // Start and end points are measured as the detour from their pivot back to
                    // origin. Detours under 1 km are free.
                    if (current.isStart() || current.isEnd()) {
                        extra = detourExtra(current.getPivot(), current, this.origin);
                    }
                    if (extra < 1.0d) {
                        current.markCounted();
                    } else {
                        // 15 per detour km, so 3.2 km gives 48. A fixed price in the pivot
                        // polygon's detour table for this point's polygon replaces it.
                        double cost = 15.0d * extra;
                        String msg = "out detour";
                        HashMap map = current.getPivot().getPolygon().getDetourPrices();
                        String polygonName = current.getPolygonName();
                        if (map != null && map.containsKey(polygonName)) {
                            cost = ((Float) map.get(polygonName)).floatValue();
                        }
                        costList.add(new CostItem(this, prev, current, cost, msg));
                    }
                }
            } else if (!current.isWaypoint()) {
                // Points that are neither waypoints nor out detours add their entry cost.
                costList.add(new CostItem(this, prev, current, current.getEntryCost(), "zaezd"));
            }
            prev = current;
        }
        Iterator it11 = points.iterator();
        prev = null;
        while (it11.hasNext()) {
            RoutePoint current = (RoutePoint) it11.next();
            // prev follows only uncounted points. An out detour more than 0.1 km from the previous
            // uncounted point, or the first one, is charged like above but stays uncounted; a
            // closer one is added free and marked counted.
            if (!current.isCounted()) {
                if (current.isOut() && current.isOutDetour()) {
                    String msg;
                    if (prev == null || distanceKm(prev, current) > 0.1d) {
                        double dtCost = 15.0d * detourExtra(current.getPivot(), current, this.origin);
                        msg = "uncalculated out detour (paid)";
                        HashMap map = current.getPivot().getPolygon().getDetourPrices();
                        String polygonName = current.getPolygonName();
                        if (map != null && map.containsKey(polygonName)) {
                            dtCost = ((Float) map.get(polygonName)).floatValue();
                        }
                        costList.add(new CostItem(this, current.getPivot(), current, dtCost, msg));
                    } else {
                        msg = "uncalculated out detour (free)";
                        costList.add(new CostItem(this, current.getPivot(), current, 0.0d, msg));
                        current.markCounted();
                    }
                }
                prev = current;
            }
        }

        double extra = 0.0d;
        Iterator it12 = costList.iterator();
        while (it12.hasNext()) {
            CostItem item = (CostItem) it12.next();
            extra += item.getCost();
        }

        double stayCost = 0.0d;
        RideSession tariff = null;
        if (tariffValues != null) {
            tariff = tariffValues.tariff;
        }
        if (tariff != null && tariff.pricing != null) {
            // For example, a stay of 600 with timeValue 30000 gives 600 × 30000 / 100 / 3600 = 50.
            stayCost = tariff.pricing.getStayTime() * (tariffValues.timeValue / 100.0d / 3600.0d);
        }
        // Stored in hundredths. For example, items 350.4 + stay 50 + extraCost 12.3 = 412.7, which
        // gives 41270.
        lastCost = Math.round((float) ((extra + stayCost) + this.extraCost) * 100.0f);
        tariffValues.surchargeValue = lastCost;

        // point map: o/c = out/city, 2/1/0 = out detour/waypoint/other
        String pm = "";
        Iterator it13 = points.iterator();
        while (it13.hasNext()) {
            RoutePoint current = (RoutePoint) it13.next();
            pm = pm + (current.isOut() ? "o" : "c");
            pm = pm + (current.isOutDetour() ? "2" : current.isWaypoint() ? "1" : "0");
            pm = pm + ",";
        }
        // The list holds at least the destination, so a trailing comma is always there to strip.
        pm = pm.substring(0, pm.length() - 1);
        jsonObject.put("pm", pm);

        Log.i(this.tag, String.format("cost: %.0f, wp: %d, wop: %d, pmap: %s", new Object[]{Float.valueOf(tariffValues.surchargeValue / 100.0f), Integer.valueOf(plist.size()), Integer.valueOf(points.size() - plist.size()), pm}));
        logPoints(points);
        logCosts(costList);
        this.lastUpdated = System.currentTimeMillis();
        // This summary and lastUpdated are only set after a full, successful calculation.
        this.result = String.format("%s / км. %.0f р. / ож. %.0f р. | %s", new Object[]{formatCosts(costList), Double.valueOf(this.extraCost), Double.valueOf(stayCost), pm});
        return true;
    }

    /**
     * zp is the city end of the leg (rp2 whenever rp1 is not city). A centre-group zone adds
     * nothing.
     */
    private double zoneSurcharge(RoutePoint rp1, RoutePoint rp2) throws IOException{
        RoutePoint zp = !rp1.isCity() ? rp2 : rp1;
        if(zp.getTariffZone().getGroup().isCenter()){
            return 0.0;
        }
        String zn1 = rp1.getPolygonName();
        String zn2 = rp2.getPolygonName();
        LinkedList list = new LinkedList();
        ZoneRate r;ZoneRate r0;
        Iterator it = zoneRates.iterator();
        while(it.hasNext()){
            r = (ZoneRate)it.next();
            String zoneName = r.zoneName;
            // Collects the entries tied to either end's polygon. Keyed by zonePoint, later entries
            // replace earlier ones with the same zonePoint.
            if(zoneName.equals(zn1) || zoneName.equals(zn2)){list.add(r);}
        }
        r = null;
        if(!list.isEmpty()){
            HashMap map = new HashMap();
            Iterator it1 = list.iterator();
            while(it1.hasNext()){
                r0 = (ZoneRate)it1.next();
                map.put(r0.zonePoint,r0);
            }
            RouteResult result = getRoute(rp1.toJsonArray(),rp2.toJsonArray(),new JSONObject());
            // The first road point lying in a polygon named by one of the keys decides the rate. A
            // failed route leaves r null.
            if(result.isOk()){
                TaxiPolygon polygon;
                LinkedList<GeoPoint> points = result.getPoints();
                Iterator it2 = points.iterator();
                while(it2.hasNext()){
                    polygon = zoneLookup.locate((GeoPoint)it2.next());
                    if(polygon != null){
                        r = (ZoneRate)map.get(polygon.getName());
                        if(r != null){break;}
                    }}
            }
        }
        if(r != null){return r.cost;}
        // Without a matching entry, a surcharge applies only if the road crosses a centre zone.
        if(!routeCrossesZone(rp1,rp2)){return 0.0;}
        // For example, zone code "25" gives 2 × 10 + 10 = 30; a non-digit first character gives 0
        // × 10 + 10 = 10.
        String zoneCode = zp.getTariffZone().getName();
        if(zoneCode == null){return 0.0;}
        // surcharge derived from the first digit of the zone code
        return AppUtils.toIntOr(zoneCode.substring(0, 1), 0) * 10 + 10;
    }

    /**
     * Logs every point of the trip under a header line.
     */
    private void logPoints(LinkedList points) {
        Log.i(this.tag, "############### POINTS ###############");
        Iterator it = points.iterator();
        while (it.hasNext()) {
            logPoint((RoutePoint) it.next());
        }
    }

    private void logCosts(LinkedList costList) {
        Log.i(this.tag, "############### COSTLIST ###############");
        Iterator it = costList.iterator();
        while (it.hasNext()) {
            logCost((CostItem) it.next());
        }
    }

    /**
     * Number of recorded waypoints, the first destination included.
     */
    public final int getPointCount() {
        return this.recentPoints.size();
    }

    /**
     * Adds the km price of the polygon holding the current GPS fix times d. For example, a price
     * of 25 and d = 0.4 add 10. Outside polygons, or without a km price, nothing is added.
     */
    @Override
    public final void onDistance(double d) {
        GeoPoint clientPoint = GeoPoint.fromLocation(TaxiController.getValidGps());
        TaxiPolygon taxiZone = this.zoneLookup.locate(clientPoint);
        if (!(taxiZone == null || taxiZone.getKmPrice() == null)) {
            this.extraCost += taxiZone.getKmPrice().floatValue() * d;
        }
    }

    /**
     * surchargeValue is set to the last known cost first, so a slow or skipped calculation still
     * reports a value.
     */
    @Override
    public final void apply(TariffValues tariffValues,JSONObject jsonObject) {
        tariffValues.surchargeValue = this.lastCost;
        if (this.rateSchedule == null) {
            Log.e(FareCalculator.class.getSimpleName(), "rateSchedule is null!");
            return;
        }
        GeoPoint point = (GeoPoint) tariffValues.destination.get("point_dst");
        if (point == null) {
            Log.i(FareCalculator.class.getSimpleName(), "dst is null!");
        } else {
            // A pending taximeter that clearPending switches off turns this destination into a
            // waypoint.
            if (!point.isWaypoint()) {
                if (clearPending(tariffValues)) {
                    point.setWaypoint(true);
                }
            }
            // The first call computes synchronously in the caller's thread.
            if (this.firstCall) {
                runCalculation(tariffValues, jsonObject);
                return;
            }
            // Later calls hand an OrderSaveTask for this calculator to MainService. While the flag
            // shows a calculation in progress, apply returns at once without waiting.
            Future future = MainService.submit(new OrderSaveTask(this, tariffValues, jsonObject));
            synchronized (this.flags) {
                if (this.flags.getBoolean("val")) {
                    return;
                }
            }
            try {
                // Waits at most 500 ms. On timeout the task keeps running in the background, and
                // the caller keeps the earlier lastCost.
                future.get(500, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                Log.i(this.tag, "########### LONG CALL - SEND BACKGROUND #############");
            } catch (Exception e2) {
                Log.e(this.tag, "error in future.get()", e2);
            }
        }
    }

    /**
     * Closes the route cache database when the object is finalized, ignoring any error.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.db.close();
        } catch (Exception e) {
        }
        super.finalize();
    }
}
