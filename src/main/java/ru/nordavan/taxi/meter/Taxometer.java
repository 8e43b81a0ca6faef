/*
 * Fare meter for one ride. addPosition receives GPS fixes and classifies each step since the last
 * valid fix as moving, staying or implausible, then adds money in hundredths, distance and stay
 * time. Rates come from the RideSession pipeline that create assembles for the tariff type, and
 * free stay time comes from the StayTracker. The expected call order is create, start, repeated
 * addPosition with pause/resume around breaks, then stop. The instance methods share the instance
 * lock, and create replaces the static instance that getInstance returns.
 */
package ru.nordavan.taxi.meter;

import app.util.FlagStore;
import app.util.GpsEvent;
import app.json.JsonReader;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.activities.TaxometrWin;
import ru.nordavan.taxi.data.ArrivalTariffStep;
import ru.nordavan.taxi.data.CityDistanceRule;
import ru.nordavan.taxi.data.CopyTotalRule;
import ru.nordavan.taxi.data.FareCalculator;
import ru.nordavan.taxi.data.FixedPriceRule;
import ru.nordavan.taxi.data.MaxTotalRule;
import ru.nordavan.taxi.data.MinimumFareRule;
import ru.nordavan.taxi.data.MultiplierRule;
import ru.nordavan.taxi.data.ResetRule;
import ru.nordavan.taxi.data.ScheduleRule;
import ru.nordavan.taxi.data.RideSession;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.d.tariff.IdleTariff;
import ru.nordavan.taxi.d.tariff.TimeChargeTariff;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.services.MainService;
import ru.nordavan.taxi.support.PolygonList;
import ru.nordavan.taxi.support.TaxiUtils;

public class Taxometer {
  /**
   * Starts as a meter with no calculator. Only getWaitCount, getFareResult and getPassedSeconds
   * guard against that.
   */
  private static Taxometer currentInstance = new Taxometer();
  private FileWriter log = null;
  private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
  /**
   * Default tracker, with freeStayTime converted to milliseconds. Only type 7 in create replaces
   * it with a JamStayTracker.
   */
  private StayTracker stayTracker = new TimeStayTracker(AppConfig.freeStayTime * 1000);
  private boolean isEnabled = true;


  /**
   * Holds one string under "val". setValue writes it and getValue reads it, both under the
   * mailbox's own lock rather than the meter lock.
   */
  private FlagStore mailbox = FlagStore.of("val", null);


  /**
   * Set only by create, for types 0 and 8 and for a successfully built type 7. It gates opening,
   * writing and uploading the ride log.
   */
  private boolean logEnabled = false;
  /**
   * Volatile because fixSum and getMoney take no lock. Once set, getMoney ignores the metered
   * money.
   */
  private volatile boolean fixedSum = false;
  /* сумма оплаты поездки, в центах*/
  protected double money;
  /* пройденый путь*/
  public double distance;
  /* время стоянки*/
  public double stayTime;
  protected long startTime;
  /* время работы*/
  protected long workTime;
  /* время начала учета времени*/
  protected long timeStart;
  public long pause;
  public double baseSpeed;
  /* точка последнего обновления положения авто*/
  public GpsEvent tariffPos;
  /* время получения последней корректной позиции*/
  protected long lastPositionTime;
  protected long stayStartTime;
  public String[] names =
          new String[]{
                          "все ок",
                          "едем",
                          "стоим",
                          "пауза"
          };
  /* текущее состояние*/
  public TaxometerState state = TaxometerState.STOP;
  /**
   * When set, the next valid fix skips both the long-gap branch and the staying branch and uses
   * its own reported speed. addPosition clears the flag after that fix.
   */
  public boolean clearStateFlag = false;
  /**
   * Speed accepted at the previous step, used by the acceleration check in addPosition.
   */
  public double waitStartSpeed = 0;
  /* объект рассчета стоимости*/
  public RideSession calculator;



  private Taxometer() {
  }

  protected Taxometer(RideSession calculator) {
    this.calculator = calculator;
    calculator.setPricing(this);
  }

  /**
   * Haversine distance on a sphere of radius 6371 km, after converting degrees to radians.
   * Example: two points 0.001 degrees of latitude apart give about 0.111 km.
   */
  public static double distanceKm(GpsEvent previous, GpsEvent current) {
    int r = 6371; // average radius of the earth in km
    double lat1 = previous.latitude * 0.017453292519943295;
    double lon1 = previous.longitude * 0.017453292519943295;
    double lat2 = current.latitude * 0.017453292519943295;
    double lon2 = current.longitude * 0.017453292519943295;
    double dLat = Math.pow(Math.sin((lat1 - lat2) / 2), 2);
    double a = Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon1 - lon2) / 2), 2) + dLat;
    double c = 2 * Math.asin(Math.sqrt(a));
    return r * c;
  }
  public static synchronized Taxometer getInstance() {
    return currentInstance;
  }
  /**
   * Builds the meter for the tariff type and makes it the current instance. Types 0, 7, 8 and the
   * default case end their pipeline with a FixedPriceRule, which gets false only for type 0. Type
   * 7 loads zone polygons and a rate schedule from the config. Any failure there is logged, and
   * the meter falls back to a session with only a ResetRule, the default tracker and no file log.
   */
  public static synchronized Taxometer create(TariffRecord tariff) {
    // Waypoint mode is switched off first and switched back on only after a type 7 meter is fully
    // built.
    TaxometrWin.setWaypointMode(false);
    switch (tariff.type) {
      case 0:
        RideSession t = new RideSession(tariff).addSteps(new ArrivalTariffStep(), new MultiplierRule(),
        new MinimumFareRule(), new MaxTotalRule());
        if (AppConfig.macScheduleEnabled) t.addSteps(new ScheduleRule(AppConfig.macSchedule));
        t.addSteps(new FixedPriceRule(OrderController.getOrderJson(), false));
        currentInstance = new Taxometer(t);
        currentInstance.logEnabled = true;
        break;
      case 7:
        try {
          JSONObject zones = AppConfig.getZones();
          JSONArray pol = JsonReader.getArray(zones, "tariff_zones");
          if (pol == null) throw new NullPointerException("polygons is null");
          PolygonList polygons = new PolygonList();
          polygons.loadPolygons(pol);
          JSONObject sch = JsonReader.getObject(zones, "rate_schedule");
          if (sch == null) throw new NullPointerException("rateSchedule is null");
          t = new RideSession(tariff).addSteps(new FareCalculator(polygons, sch),
          new MinimumFareRule(), new MultiplierRule(), new CopyTotalRule());
          t.addSteps(new FixedPriceRule(OrderController.getOrderJson(), true));
          currentInstance = new Taxometer(t);
          currentInstance.stayTracker =
                  new JamStayTracker(AppConfig.freeStayTime * 1000,
                                     AppConfig.freeStayTimeTrafJam * 1000,
                                     AppConfig.trafficJamsCoef);
          currentInstance.logEnabled = true;
          TaxometrWin.setWaypointMode(true);
        } catch (Exception e) {
          Log.e(Taxometer.class.getSimpleName(), "init TOTariff error:", e);
          ServerConnection.logException(e, "init TOTariff error:\n");
          currentInstance = new Taxometer(new RideSession(tariff).addSteps(new ResetRule()));
        }
        break;
      case 1:
        currentInstance = new IdleTariff(new RideSession(tariff));
        break;
      case 2:
        currentInstance = new TimeChargeTariff(new RideSession(tariff));
        break;
      case 8:
        t = new RideSession(tariff).addSteps(new ArrivalTariffStep(), new CityDistanceRule(),
        new MinimumFareRule(), new MultiplierRule(), new MaxTotalRule());
        if (AppConfig.macScheduleEnabled) t.addSteps(new ScheduleRule(AppConfig.macSchedule));
        t.addSteps(new FixedPriceRule(OrderController.getOrderJson(), true));
        currentInstance = new Taxometer(t);
        currentInstance.logEnabled = true;
        break;
      default:
        t = new RideSession(tariff).addSteps(new ArrivalTariffStep(), new MinimumFareRule(),
        new MultiplierRule());
        t.addSteps(new FixedPriceRule(OrderController.getOrderJson(), true));
        currentInstance = new Taxometer(t);
    }
    return currentInstance;
  }
  /**
   * Rejects null, an exact zero latitude or longitude, zero accuracy, accuracy at or above
   * stopThreshold, and coordinates outside the open ranges. The poles and ±180 longitude therefore
   * also fail.
   */
  public static boolean isValidPosition(GpsEvent loc) {
    return loc != null && loc.latitude != 0 && loc.longitude != 0 &&
                   loc.accuracy < AppConfig.stopThreshold &&
                   loc.accuracy != 0 && loc.latitude > -90
                   && loc.latitude < 90 &&
                   loc.longitude > -180 && loc.longitude < 180;
  }
  /**
   * Stores hundredths: setMoney(12.5) keeps 1250.
   */
  public final void setMoney(double money) {
    this.money = 100 * money;
  }
  /* установка прошедшего времени в секундах*/
  public final void setElapsedSeconds(long elapsedSeconds) {
    this.workTime = elapsedSeconds;
  }

  /**
   * Records one staying step. The tracker is asked first, so isStaying reflects the allowance
   * after this step. While free time remains, the step's stayCoef-scaled distance is billed at the
   * km rate. The returned milliseconds are added as stay time and billed at the per-second stay
   * rate. Example: a return of 5000 at a rate of 2 adds 5 to stayTime and 10 to money.
   */
  protected void applyStay(long stayStartTime, double stayDist, GpsEvent loc, JSONObject e) {
    calculator.refresh(e);
    state = TaxometerState.STOIM;
    stayDist *= AppConfig.stayCoef;
    long seconds = stayTracker.track(loc);
    if (stayTracker.isStaying()) money += calculator.getKmRate() * stayDist;
    stayTime += seconds / 1000.0;
    money += seconds / 1000.0 * calculator.getStayRatePerSecond();
    distance += stayDist;
    calculator.applyDistance(stayDist);
  }
  public final void setValue(final String zoneName) {
    synchronized (mailbox) {
      mailbox.put("val", zoneName);
    }
  }

  /* управление таксометром*/
  public final synchronized void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  /**
   * One less than the point count of a FareCalculator step if there is one, otherwise one less
   * than the arrivals of an ArrivalTariffStep, never below 0. Example: 3 points give 2.
   */
  public final int getWaitCount() {
    if (calculator == null) return 0;
    FareCalculator fare = (FareCalculator) calculator.findStep(FareCalculator.class);
    if (fare == null) {
      ArrivalTariffStep simple = (ArrivalTariffStep) calculator.findStep(ArrivalTariffStep.class);
      return simple == null ? 0 : Math.max(simple.getArrivals() - 1, 0);

    } else return Math.max(fare.getPointCount() - 1, 0);
  }

  public synchronized void addPosition(GpsEvent loc) {
    try {
      JSONObject info = new JSONObject();
      // In PAUSE nothing is metered and the anchor and timestamp stay unchanged, but the fix is
      // still logged below.
      if (state != TaxometerState.PAUSE) {
        // The state string gains one letter per branch taken. "acdfg" means a valid fix, a short
        // gap, a plausible step, billed as stay.
        info.put("state", "a");
        boolean validPosition = isValidPosition(loc);
        double s = (SystemClock.elapsedRealtime() - lastPositionTime) / 1000.0;
        boolean wc = clearStateFlag && validPosition;
        // A gap longer than freeOrderLimit is billed as stay with no distance, even for an invalid
        // fix. Invalid fixes do not advance lastPositionTime, so each such call keeps landing
        // here.
        if (s > AppConfig.freeOrderLimit && !wc) {
          info.put("state", "" + info.get("state") + "b");
          applyStay(stayStartTime, 0, loc, info);
        } else if (validPosition) {
          info.put("state", "" + info.get("state") + "c");
          state = TaxometerState.EDEM;
          /* проверяем есть ли предыдущее положение таксистра, если нет, то берем текущее*/
          if (tariffPos == null) {
            tariffPos = loc;
            waitStartSpeed = loc.speed;
          }

          /* получаем пройденное расстояние */
          double dist = distanceKm(tariffPos, loc);

          double curSp;
          // Short gaps, or a fix after clearStateFlag was set, use the receiver's speed. Otherwise
          // speed is derived, e.g. 0.05 km over 10 s gives 18 km/h.
          if (s <= 3.1 || clearStateFlag) {
            info.put("state", "" + info.get("state") + "d");
            curSp = loc.speed;
          } else {
            info.put("state", "" + info.get("state") + "e");
            curSp = dist / s * 60 * 60; // km/h
          }

          // Rejects speed changes above 10 m/s per second. Going from 0 to 36 km/h in 1 s passes,
          // while the same change in 0.5 s fails. A failed check bills nothing, yet the fix still
          // becomes the new anchor below, so that jump never reaches the totals.
          boolean reality = Math.abs(curSp - waitStartSpeed) / 3.6 / s
                                           <= 10;
          if (reality && dist <= AppConfig.distanceCoef * s) {
            info.put("state", "" + info.get("state") + "f");
            // With clearStateFlag set the step always goes to the moving branch. Below staySpeed1,
            // a staying step's distance is discarded before billing.
            boolean stayed = curSp <= AppConfig.speedThreshold;
            if (!clearStateFlag && stayed) {
              info.put("state", "" + info.get("state") + "g");
              if (curSp <= AppConfig.staySpeed1) dist = 0;
              applyStay(stayStartTime, dist, loc, info);
            } else {
              info.put("state", "" + info.get("state") + "h");
              calculator.refresh(info);
              // stayCoef scales moving distance too. Pausing the tracker restarts its clock, so
              // time spent moving is not later billed as stay.
              double coefDist = AppConfig.stayCoef * dist;
              stayTracker.pause();
              money += calculator.getKmRate() * coefDist;
              distance += coefDist;
              calculator.applyDistance(coefDist);
            }
            waitStartSpeed = curSp;
            info.putAll(TaxiUtils.toJsonObject("speed", (float) curSp, "length", (float) dist,
            "wc", getWaitCount()));
          }
        }
        // Every valid fix, accepted or not, becomes the new anchor and restarts the gap timer, and
        // clearStateFlag is consumed here.
        if (isValidPosition(loc)) {
          lastPositionTime = SystemClock.elapsedRealtime();
          tariffPos = loc;
          if (clearStateFlag) {
            clearStateFlag = false;
          }
        }
      }
      Float la = loc != null ? (float) loc.latitude : null;
      Float lo = loc != null ? (float) loc.longitude : null;
      Float ac = loc != null ? (float) loc.accuracy : null;
      Float sp = loc != null ? (float) loc.speed : null;
      String zone = TaxiController.getPolygon() == null
                    ? null :
                    TaxiController.getPolygon().getName();
      Object zones = AppConfig.zoneStore == null ? 0 : AppConfig.zoneStore.size();
      JSONObject logObj =
              TaxiUtils.toJsonObject("money", (float) this.money / 100,
              "pathLength", (float) this.distance,
              "stay", this.stayTime,
              "lat", la,
              "lon", lo,
              "accuracy", ac,
              "speed", sp,
              "length", null,
              "time", dateFormatter.format(new Date()),
              "zone", zone,
              "zones", zones,
              "wc", getWaitCount(),
              "state", "");
      // info is merged last, so its state, speed, length and wc replace the defaults above.
      logObj.putAll(info);
      // Write errors are swallowed, and the line goes to logcat either way.
      if (logEnabled && log != null) {
        String line = logObj == null ? "null" : logObj.toString();
        try {
          log.write(line);
          log.write("\n");
        } catch (Exception e) {
        }
      }
      Log.i(Taxometer.class.getSimpleName(), logObj.toJSONString());
    } catch (Exception e) {
      Log.e("taxometer", "addPosition() error", e);
      ServerConnection.sendLog("Taxometer.addPosition() error: " + e.toString());
    }
  }
  public final String getFareResult() {
    if (calculator == null) return null;
    FareCalculator fare = (FareCalculator) calculator.findStep(FareCalculator.class);
    return fare == null ? null : fare.result;
  }

  public final int getPassedSeconds() {
    if (calculator == null) return 0;
    FareCalculator fare = (FareCalculator) calculator.findStep(FareCalculator.class);
    return fare == null ? 0 : Math.round(
            (System.currentTimeMillis() - fare.lastUpdated) / 1000f);
  }

  public final synchronized boolean isEnabled() {
    return this.isEnabled;
  }

  public final String getValue() {
    String string;
    synchronized (mailbox) {
      string = mailbox.getString("val");
    }
    return string;
  }
  public final StayTracker getStayTracker() {
    return stayTracker;
  }
  /**
   * Resets every counter except money, which the scheduled TaxometerUpdateTask overwrites with the
   * boarding price. The ride log file is recreated, replacing the previous ride's file.
   */
  public synchronized void start() {
    lastPositionTime = SystemClock.elapsedRealtime();
    stayStartTime = SystemClock.elapsedRealtime();
    timeStart = SystemClock.elapsedRealtime();
    stayTime = 0;
    distance = 0;
    tariffPos = null;
    startTime = SystemClock.elapsedRealtime();
    state = TaxometerState.STOIM;     //позикция стоим
    workTime = 0;
    pause = 0;
    baseSpeed = 0;
    if (logEnabled) try {
      log = new FileWriter(Environment.getExternalStorageDirectory().getPath() + File.separator +
      "taxometer.log");
    } catch (Exception e) {
    }
    MainService.execute(new TaxometerUpdateTask(this));
  }
  /**
   * Banks the running interval into workTime in whole seconds. Resetting the tracker clock here
   * and again in resume keeps the paused span out of stay billing.
   */
  public synchronized void pause() {
    state = TaxometerState.PAUSE;    // пауза
    workTime += (SystemClock.elapsedRealtime() - timeStart) / 1000;
    stayTracker.resume();
  }

  public final synchronized boolean isRunning() {
    return state != TaxometerState.STOP;
  }

  public synchronized void resume() {
    state = TaxometerState.EDEM;    // едем
    // Clearing tariffPos makes the first fix after the break its own anchor, so no distance spans
    // the pause.
    tariffPos = null;
    stayStartTime = SystemClock.elapsedRealtime();
    lastPositionTime = SystemClock.elapsedRealtime();
    startTime = SystemClock.elapsedRealtime();
    timeStart = SystemClock.elapsedRealtime();
    stayTracker.stop();
  }

  public final synchronized void stop() {
    try {
      state = TaxometerState.STOP;
    } catch (Exception e) {
      ServerConnection.sendLog(e.toString());
    }
    // The file is closed before the upload thread starts, so LogUploadTask reads a complete log.
    if (logEnabled) try {
      log.flush();
      log.close();
      Thread th = new Thread(new LogUploadTask(this));
      th.setName("tax_log_thread");
      th.setPriority(Thread.MIN_PRIORITY);
      th.start();
    } catch (Exception e) {
    }
  }

  public final void fixSum() {
    fixedSum = true;
  }

  public final double getMoney() {
    // Example: money 15000 and a surcharge value of 20000 give 200.0. After fixSum only the
    // surcharge value counts.
    return fixedSum
           ? calculator.getSurchargeValue() / 100.0
           : Math.max(money, calculator.getSurchargeValue()) / 100.0;
  }

  public final double getStayCost() {
    return stayTime * calculator.getStayRatePerSecond() / 100.0;
  }

  public final double getStayTime() {
    return stayTime;
  }

  public final long getElapsedSeconds() {
    // While running, adds the live interval since timeStart to the banked seconds.
    return state == TaxometerState.PAUSE || state == TaxometerState.STOP
           ? workTime
           : workTime + (SystemClock.elapsedRealtime() - timeStart) / 1000;
  }
}
