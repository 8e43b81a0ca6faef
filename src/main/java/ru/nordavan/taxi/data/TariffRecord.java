/*
 * Holds one tariff as read from the encoded stream, with day and night rates, and returns its
 * current start cost, stay rate and per-km rate according to the time of day. readFrom and writeTo
 * use the same field order, which differs from the toString order. A field added to one of them
 * must go into the other at the same place. New RideSession instances copy its static day bounds
 * when their own are unset.
 */
package ru.nordavan.taxi.data;

import java.io.IOException;

import app.util.AppUtils;
import ru.nordavan.taxi.meter.Taxometer;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;
import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;

public final class TariffRecord {
    protected static final AppUtils utils = AppUtils.getInstance();
    public short recordId;
    public String name;
    public int km;
    public int stay;
    public int startCost;
    public int nightKm;
    public int nightStay;
    public int nightStart;
    public short type;
    public byte visible;
    public byte dayNight;
    protected Taxometer pricing;
    public static TimeOfDay dayStart = null;
    public static TimeOfDay dayEnd = null;

    /**
     * A nonzero value replaces the day or night start cost in getStartCost.
     */
    public int overrideStart = 0;
    public int cachedKm = 0;

    /**
     * With no day bounds it asks the server for them and treats the time as day in the meantime.
     */
    private static boolean isDaytime() {
        if (dayStart != null && dayEnd != null) {
            return TimeOfDay.now().isWithin(dayStart, dayEnd);
        } else {
            ServerConnection.getInstance().send(new PlaceQueryPacket((byte) 10));
            return true;
        }
    }

    public final String getDisplayName() {
        // Only dayNight 1 gets the day or night suffix.
        String suffix = dayNight == 1 ? (isDaytime() ? " дневной" : " ночной" ) : "";
        return name + suffix;
    }

    public final void readFrom(DataReader in) throws IOException {
        recordId = in.readShort();
        name = in.readEncodedString();
        dayNight = in.readByte();
        km = in.readInt();
        stay = in.readInt();
        startCost = in.readInt();
        nightKm = in.readInt();
        nightStay = in.readInt();
        nightStart = in.readInt();
        type = in.readShort();
        visible = in.readByte();
    }

    public final void writeTo(EncodedDataOutputStream out) throws IOException {
        out.writeShort(recordId);
        out.writeEncodedString(name);
        out.writeByte(dayNight);
        out.writeInt(km);
        out.writeInt(stay);
        out.writeInt(startCost);
        out.writeInt(nightKm);
        out.writeInt(nightStay);
        out.writeInt(nightStart);
        out.writeShort(type);
        out.writeByte(visible);
    }

    public final int getStartCost() {
        // Example: with overrideStart 0, dayNight 1 and a time outside the day bounds, this
        // returns nightStart; with dayNight 0 it always returns startCost.
        return overrideStart != 0 ? overrideStart :  isDaytime() || dayNight == 0 ? startCost : nightStart;
    }

    public final int getStayTime() {
        return isDaytime() || dayNight == 0 ? stay : nightStay;
    }

    public final int getKm() {
        return isDaytime() || dayNight == 0 ? km : nightKm;
    }

    public final short getRecordId() {
        return recordId;
    }

    @Override
    public final String toString() {
        return new StringBuffer()
            .append("id=").append(recordId).append(',')
            .append("name=").append(name).append(',')
            .append("km=").append(km).append(',')
            .append("stay=").append(stay).append(',')
            .append("start=").append(startCost).append(',')
            .append("km2=").append(nightKm).append(',')
            .append("stay2=").append(nightStay).append(',')
            .append("start2=").append(nightStart).append(',')
            .append("type=").append(type).append(',')
            .append("visible=").append(visible).append(',')
            .append("dn=").append(dayNight)
            .toString();
    }
}
