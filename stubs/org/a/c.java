// Stand-in for the obfuscated outside logger factory org.a.c (used by FareCalculator,
// MultiplierRule and ScheduleRule); it hands out loggers that write through android.util.Log.
package org.a;

public final class c {
    private c() {
    }

    public static b_2 a(Class type) {
        return new b_2(type.getSimpleName());
    }
}
