package ru.nordavan.taxi.d.tariff;

import android.os.SystemClock;

import org.json.simple.JSONObject;

import app.util.GpsEvent;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.data.RideSession;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.meter.TaxometerState;

/**
 * Taximeter variant that charges waiting time only after a free allowance of thresholdMillis has
 * been used up.
 */
public final class TimeChargeTariff extends Taxometer {
	protected long thresholdMillis = 1800000L; // 30 minutes
	
	protected long accruedMillis = 0L;
	
	public TimeChargeTariff(RideSession tariff) {
        super(tariff);
    }

	@Override
	protected final void applyStay(final long stopTime, double stayDist, GpsEvent location, JSONObject coords) {
        this.state = TaxometerState.STOIM;
        // Waiting is measured on the monotonic clock, so wall-clock changes do not affect it.
        // Only the time since the last stay tick or the last valid fix is new waiting time.
        final long elapsed = SystemClock.elapsedRealtime() - Math.max(stopTime, lastPositionTime);
        this.stayStartTime = SystemClock.elapsedRealtime();
        this.stayTime += Math.round(elapsed / 1000.0);
        // Once the allowance is used up, the new interval plus any overshoot past the threshold is
        // charged, and the counter is pinned back at the threshold.
        if (this.accruedMillis >= this.thresholdMillis) {
            // The rate is per second, so 1000 ms of waiting adds one unit of it.
            this.money += (elapsed + (this.accruedMillis - this.thresholdMillis)) * (calculator.getStayRatePerSecond() / 1000.0);
            this.accruedMillis = this.thresholdMillis;
        }
        else {
            this.accruedMillis += elapsed;
        }
        this.distance += AppConfig.stayCoef * stayDist;
    }
	
}
