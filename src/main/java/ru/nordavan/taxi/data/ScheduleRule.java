package ru.nordavan.taxi.data;

import android.util.Log;

import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.TimeSchedule;
import app.json.JsonReader;

/**
 * Базирующийся на календаре тарифный модуль. Проверяет,
 * попадает ли время и день в список заданных предварительной
 * настройкой интервалов. Если в текущий момент попадал, то это
 * правило сработало. После этого проверятся коэффициенты умножения (mul)
 * и сложения (add). Если хотя бы один из них не равен значению по умолчанию
 * (mul == 1.0, add == 0.0), пересчитываются все поля (distanceValue, baseValue,
 * timeValue и surchargeValue).
 */
public class ScheduleRule extends TariffStep {
    /**
     * Each schedule entry whose "sched" lines match the current time scales the values by its mul
     * and add.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ScheduleRule.class);
    private final JSONArray schedules;

    public ScheduleRule(JSONArray sched) {
        this.schedules = sched;
    }

    @Override
    public final void apply(TariffValues values, JSONObject zone) {
        if (schedules != null && !schedules.isEmpty()) {
            // Entries are applied in order, so when several match, their effects compound.
            for (Object s : schedules) {
                if (s instanceof JSONObject) {
                    JSONObject t = (JSONObject) s;
                    boolean match = false;
                    JSONArray sched = JsonReader.getArray(t, "sched");
                    if(sched != null && !sched.isEmpty()) {
                        Date currentDate = new Date();
                        for (Object line : sched) {
                            if (line instanceof String && new TimeSchedule((String) line).matches(currentDate)) {
                                match = true;
                                break;
                            }
                        }
                    }
                    if (match) {
                        Float mul = JsonReader.getFloat(t, "mul");
                        Float add = JsonReader.getFloat(t, "add");
                        if (mul == null) mul = 1.0f;
                        if (add == null) add = 0.0f;
                        // skip zero ops
                        if (mul != 1f || add != 0f) {
                            Log.i(ScheduleRule.class.getSimpleName(), "apply scheduleElement: " + t);
                            // "add" is in whole units and is applied in hundredths.
                            add *= 100f;
                            // расчёт значения стоимости
                            values.distanceValue = Math.round(values.distanceValue * mul + add);
                            values.baseValue = Math.round(values.baseValue * mul);
                            values.timeValue = Math.round(values.timeValue * mul);
                            values.surchargeValue = Math.round(values.surchargeValue * mul + add);
                        }
                    }
                }
            }
        } else {
            LOG.warn("empty schedules list");
        }
    }
}
