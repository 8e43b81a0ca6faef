package ru.nordavan.taxi.data;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import ru.nordavan.taxi.TaxiController;

/**
 * Hour and minute of the day, with no date attached.
 */
public final class TimeOfDay {
    public int hours;
    public int minutes;

    public TimeOfDay(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    /**
     * Uses GMT server time. Before any server time is known, it falls back to noon.
     */
    public static TimeOfDay now() {
        if (TaxiController.serverTimeBase != 0) {
            Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            c.setTimeInMillis(TaxiController.getServerTime());
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            return new TimeOfDay(hours, minutes);
        } else {
            return new TimeOfDay(12, 0);
        }
    }

    private boolean isAfter(TimeOfDay other) {
        return hours > other.hours || (hours == other.hours && minutes > other.minutes);
    }

    private boolean isSameAs(TimeOfDay other) {
        return hours == other.hours && minutes == other.minutes;
    }

    /**
     * Inclusive range check. When end is not after start, the range wraps past midnight, and the
     * result is the complement of the range in the other direction; an end equal to start wraps
     * round the whole day.
     */
    public final boolean isWithin(TimeOfDay start, TimeOfDay end) {
        if (end.isAfter(start)) {
            return (end.isAfter(this) || end.isSameAs(this)) && (isAfter(start) || isSameAs(start));
        } else {
            return end.isSameAs(start) || !isWithin(end, start);
        }
    }
}
