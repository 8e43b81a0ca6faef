/*
 * Groups tariff records by groupId in one static table shared across the process, and describes a
 * group's tariff for the current time of day. addTariff creates a group the first time an id
 * appears. clearTariffs empties the table before a reload.
 */
package ru.nordavan.taxi.meter;

import java.util.ArrayList;
import java.util.Hashtable;

import ru.nordavan.taxi.data.TariffInfo;
import ru.nordavan.taxi.data.TimeOfDay;

public final class TariffGroup {
  public ArrayList tariffs = new ArrayList();
  static Hashtable tariffGroups = new Hashtable();
  public static boolean dbLoaded = false;
  public static String protMessage = "";

  public static void clearTariffs() {
    tariffGroups.clear();
  }

  public static void addTariff(TariffInfo tariff) {
    TariffGroup group = (TariffGroup) tariffGroups.get(tariff.groupId);
    if (group == null) {
      group = new TariffGroup();
      tariffGroups.put(tariff.groupId, group);
    }
    group.tariffs.add(tariff);
  }

  /**
   * Returns the first tariff, in insertion order, whose start-end window contains the current
   * time, or null when none does. Every getter below goes through it, so each getter re-checks the
   * clock.
   */
  private TariffInfo getCurrent() {
    for (int i = 0; i < tariffs.size(); i++) {
      if (TimeOfDay.now().isWithin(((TariffInfo) tariffs.get(i)).startTime, ((TariffInfo) tariffs.get(i)).endTime))
        return (TariffInfo) tariffs.get(i);
    }
    return null;
  }

  private double getStayRate() {
    return getCurrent().stayRate;
  }

  private String getTariffName() {
    return getCurrent().name;
  }

  private double getMovementRate() {
    return getCurrent().movementRate;
  }

  private double getBoardingPrice() {
    return getCurrent().boardingPrice;
  }

  @Override
  public final String toString() {

    return "Тариф: " + getTariffName() + "\n"
               + "Посадка: " + getBoardingPrice() + " руб.\n"
               + "Стоянка: " + getStayRate() + " руб./час\n"
               + "Движение: " + getMovementRate() + " руб./км.\n";
  }
}
