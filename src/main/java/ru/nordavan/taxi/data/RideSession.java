/*
 * Holds one tariff's day and night rates and turns them into TariffValues. buildValues picks day
 * or night rates, then lets each TariffStep rewrite them in the order the steps were added. The
 * result is cached in computedValues: getValues builds it on first use with an empty payload,
 * refresh rebuilds it with a real one, and both hold the instance lock. prepare copies the current
 * values into pendingValues, which the boarding price and surcharge prefer when nonzero. The day
 * bounds are static, so every session shares them.
 */
package ru.nordavan.taxi.data;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.simple.JSONObject;

import app.util.AppUtils;
import app.util.GeoPoint;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.support.ParamMap;

public final class RideSession {
	public short tariffId;
	public String name;
	public int km;
	public int stay;
	public int startValue;
	public int nightKm;
	public int nightStay;
    public int nightStart;
    public short type;
    public byte visible;
    public byte dayNight;
    protected Taxometer pricing;

    private LinkedList steps = new LinkedList();
    public TariffValues pendingValues = null;
    public TariffValues computedValues = null;

    public static TimeOfDay dayStart = null;
    public static TimeOfDay dayEnd = null;

    protected static final AppUtils utils = AppUtils.getInstance();

	public RideSession() {
	    // Takes TariffRecord's bounds only while either one is still unset here; later changes
	    // there are not copied.
	    if (dayStart == null || dayEnd == null) {
	        dayStart = TariffRecord.dayStart;
	        dayEnd = TariffRecord.dayEnd;
        }
    }
    public RideSession(TariffRecord tariff) {
        this();
        tariffId = tariff.recordId;
        name = tariff.name;
        dayNight = tariff.dayNight;
        km = tariff.km;
        stay = tariff.stay;
        startValue = tariff.startCost;
        nightKm = tariff.nightKm;
        nightStay = tariff.nightStay;
        nightStart = tariff.nightStart;
        type = tariff.type;
        visible = tariff.visible;
        setPricing(tariff.pricing);
    }

    private TariffValues buildValues(JSONObject payload) {
        // The destination is the current valid GPS position, which steps such as ArrivalTariffStep
        // read as "point_dst".
        ParamMap params = ParamMap.of("point_dst", GeoPoint.fromLocation(TaxiController.getValidGps()));
        // The constructor order is base, distance, time, so the km rate goes to baseValue, the
        // start price to distanceValue and the stay rate to timeValue. Day rates are used in the
        // daytime or whenever dayNight is 0.
        TariffValues values = new TariffValues(
                isDaytime() || dayNight == 0 ? km : nightKm,
                isDaytime() || dayNight == 0 ? startValue : nightStart,
                isDaytime() || dayNight == 0 ? stay : nightStay,
                this, params
        );
        Iterator it = this.steps.iterator();
        while (it.hasNext()) {
            ((TariffStep) it.next()).apply(values, payload);
        }
        return values;
    }

    private synchronized TariffValues getValues() {
        if (computedValues == null) {
            computedValues = buildValues(new JSONObject());
        }
        return computedValues;
    }

    private static boolean isDaytime() {
        if (dayStart != null && dayEnd != null) {
            return TimeOfDay.now().isWithin(dayStart, dayEnd);
        } else {
            // Without known bounds it asks the server for them and counts the time as day in the
            // meantime.
            ServerConnection.getInstance().send(new PlaceQueryPacket((byte) 10));
            return true;
        }
    }

    public final RideSession addSteps(TariffStep... steps) {
        for (TariffStep step : steps) {
            this.steps.add(step);
        }
        return this;
    }

    /**
     * Returns the first step that is an instance of type, or null when none is.
     */
    public final TariffStep findStep(Class type) {
        Iterator it = this.steps.iterator();
        TariffStep item;
        do {
            if (!it.hasNext()) return null;
            item = (TariffStep) it.next();
        } while (!type.isInstance(item));
        return item;
    }

	    public final short getTariffId() {
	        return this.tariffId;
	    }
	    
	    /**
	     * Passes the distance to each step; TariffStep's default onDistance does nothing.
	     */
	    public final void applyDistance(double distance) {
	        for (Iterator it = this.steps.iterator(); it.hasNext();) {
                ((TariffStep) it.next()).onDistance(distance);
            }
	    }
	    
	    public final synchronized void refresh(JSONObject payload) {
        this.computedValues = buildValues(payload);
        }
	
	    public final void setPricing(Taxometer pricing) {
	        this.pricing = pricing;
	    }

    public final String getDisplayName() {
        // Only dayNight 1 gets a day or night suffix on the name.
        String suffix = dayNight == 1 ? (isDaytime() ? " дневной" : " ночной" ) : "";
        return name + suffix;
    }

    public final void prepare() {
        pendingValues = getValues();
    }

    public final int getBoardingPrice() {
        // A pending boarding price of 0 counts as unset and falls back to the cached values.
        return pendingValues != null && pendingValues.distanceValue != 0 ? pendingValues.distanceValue : getValues().distanceValue;
    }

    public final int getKmRate() {
        return getValues().baseValue;
    }

    /**
     * A stay rate of 600 per hour gives 600 / 3600, about 0.167 per second.
     */
    public final double getStayRatePerSecond() {
        // timeValue is the stay rate per hour.
        return getValues().timeValue / 3600.0;
    }

    public final int getStayRatePerHour() {
        return getValues().timeValue;
    }

    public final int getSurchargeValue() {
        return pendingValues != null && pendingValues.surchargeValue != 0 ? pendingValues.surchargeValue : getValues().surchargeValue;
    }

    @Override
	    public final String toString() {
	        return new StringBuffer()
            .append("id=").append(tariffId).append(',')
	            .append("name=").append(name).append(',')
	            .append("km=").append(km).append(',')
	            .append("stay=").append(stay).append(',')
	            .append("start=").append(startValue).append(',')
	            .append("km2=").append(nightKm).append(',')
	            .append("stay2=").append(nightStay).append(',')
	            .append("start2=").append(nightStart).append(',')
	            .append("type=").append(type).append(',')
	            .append("visible=").append(visible).append(',')
	            .append("dn=").append(dayNight)
	            .toString();
	    }
}
