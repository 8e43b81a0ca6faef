/*
 * Holds one message record (text, sender id, recipient id and time) and renders it as two lines:
 * the direction with the other party's id, then the HH:MM:SS time.
 */
package ru.nordavan.taxi.data;

import java.util.Calendar;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.support.NumberFormatter;

public final class HistoryEntry {
    public String text;
    public int fromId;
    public int toId;
    public long timeMillis;

    public HistoryEntry() {
    }

    public HistoryEntry(String text, int fromId, int toId) {
        this.text = text;
        this.fromId = fromId;
        this.toId = toId;
        // The time is taken from the server clock via TaxiController, while the no-argument
        // constructor leaves it at 0.
        this.timeMillis = TaxiController.getServerTime();
    }

    @Override
    public final String toString() {
        // A null text stands for an empty history and yields a fixed placeholder string instead of
        // a record.
        if (text == null) {
            return "Сообщений в истории нет";
        } else {
            // The entry counts as incoming when addressed to this terminal's AppConfig.callId, and
            // otherwise is shown as outgoing with the recipient id.
            String direction = toId == AppConfig.callId ?
                    // входящее сообщение
                    "Входящее с " + fromId
                    :
                    // исходящее сообщение
                    "Исходящее на " + toId;
            // Calendar.getInstance uses the device's default time zone, so the clock fields are
            // local time.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeMillis);
            return direction + "\n" +
                    NumberFormatter.formatTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" +
                    NumberFormatter.formatTwoDigits(cal.get(Calendar.MINUTE)) + ":" +
                    NumberFormatter.formatTwoDigits(cal.get(Calendar.SECOND));
        }
    }
}
