/*
 * Meters a ride that is billed only once a time limit has passed. start sets the boarding price
 * and clears banked time. Each GPS fix given to addPosition recomputes the time charge and adds
 * checked distance. pause banks the running time and resume restarts it. Total time is workTime in
 * seconds plus the monotonic time since timeStart, so paused spans are left out; an exception
 * raised while handling a fix is logged and swallowed.
 */
package ru.nordavan.taxi.d.tariff;

import android.os.SystemClock;

import app.util.GpsEvent;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.data.RideSession;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.meter.TaxometerState;
import ru.nordavan.taxi.net.ServerConnection;

public final class IdleTariff extends Taxometer {
	/**
	 * Seconds of total time that are charged only the boarding price.
	 */
	protected long limitSeconds = 3600L;
	/**
	 * Length in seconds of one charged step past the limit.
	 */
	protected long stepSeconds = 600L;

    public IdleTariff(RideSession tariff) {
        super(tariff);
    }
    
    @Override
    public final void addPosition(final GpsEvent location) {
        try {
            if (state == TaxometerState.PAUSE) {
                return;
            }
            final long totalMillis = SystemClock.elapsedRealtime() - this.timeStart + this.workTime * 1000L;
            // Example with the limit at 3600 s and the step at 600 s: 4300 s total leaves 700 s
            // over, and 700000 / 600000 is 1 in long division, plus 1 gives 2 steps. Until the
            // limit, money keeps what start set.
            if (totalMillis > this.limitSeconds * 1000L) {
                final double boardingPrice = calculator.getBoardingPrice();
                // every started step past the limit is charged in full
                this.money = ((totalMillis - this.limitSeconds * 1000L) / (this.stepSeconds * 1000L) + 1L) * calculator.getStayRatePerSecond() * this.stepSeconds + boardingPrice;
            }
            // A fix counts only with nonzero coordinates and an accuracy that is nonzero and below
            // the stop threshold.
            final boolean moving = location != null && location.latitude != 0.0 && location.longitude != 0.0 && location.accuracy != 0.0f && location.accuracy < AppConfig.stopThreshold;
            final double idleSeconds = (SystemClock.elapsedRealtime() - this.lastPositionTime) / 1000.0;
            // Fixes under 30 s apart continue the current segment; a longer gap restarts it, so
            // distance across the gap is not added.
            if (idleSeconds < 30.0) {
                if (moving) {
                    state = TaxometerState.EDEM;
                    if (tariffPos == null) {
                        tariffPos = location;
                    }
                    final double km = this.distanceKm(tariffPos, location);
                    // implausible jumps and readings without speed are not counted
                    if (!(km > idleSeconds * 0.056) && location.speed != 0.0f && !(location.speed < AppConfig.speedThreshold)) {
                        this.distance += km * AppConfig.stayCoef;
                    }
                }
                else {
                    this.stayStartTime = this.lastPositionTime;
                }
            }
            else {
                stayStartTime = SystemClock.elapsedRealtime();
                tariffPos = null;
            }
            // A usable fix becomes the base point for the next one and resets both timers.
            if (moving) {
            	this.lastPositionTime = SystemClock.elapsedRealtime();
                this.stayStartTime = SystemClock.elapsedRealtime();
                tariffPos = location;
            }
        }
        catch (Exception e) {
            ServerConnection.logException(e);
        }
    }
    
    @Override
    public final void start() {
        // Both timeStart and startTime must be set before any fix arrives, or the first total
        // would be taken from zero.
        timeStart = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime();
        state = TaxometerState.STOIM;
        money = calculator.getBoardingPrice();
        workTime = 0L;
    }
    
    @Override
    public final void pause() {
        state = TaxometerState.PAUSE;
        // Only whole seconds are banked; the fraction since timeStart is dropped on each pause.
        workTime += (SystemClock.elapsedRealtime() - timeStart) / 1000L;
    }
    
    @Override
    public final void resume() {
        state = TaxometerState.EDEM;
        // Clearing tariffPos stops distance driven while paused from being counted.
        tariffPos = null;
        stayStartTime = SystemClock.elapsedRealtime();
        lastPositionTime = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime();
        timeStart = SystemClock.elapsedRealtime();
    }
}
