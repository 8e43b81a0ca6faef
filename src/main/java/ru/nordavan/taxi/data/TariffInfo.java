package ru.nordavan.taxi.data;

/**
 * One tariff of a tariff group: read from packet 23 (TariffInfoListPacket) or built locally (the "Loger"
 * tariff in TaxiController), and kept by TariffGroup.
 */
public final class TariffInfo {
    public short id;
    public int startCost;
    public int stay;
    public int km;
    public TimeOfDay dayStart;
    public TimeOfDay nightStart;
    public String name;
    public String description;
    public String code;
    public short sortOrder;
    public short groupId;

    /**
     * Fields from here on are not carried in packet 23; only the fields above are read and
     * written.
     */
    public int kind;
    public String title;
    public int pricePerKm;
    public TimeOfDay startTime;
    public TimeOfDay endTime;
    public int roundMode;
    public int minCost;
    public int freeWaitTime;

    public double stayRate;
    public double movementRate;
    public double boardingPrice;
}
