/*
 * Keeps a parameter map that other code in the package fills through field a, and hands out a copy
 * with a caller-chosen prefix on every key. toString passes the unprefixed map to h.zzH.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.measurement.h;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class a_2 {

    Map a;

    public a_2() {
        a = new HashMap();
    }

    // Copies the parameters with every key prefixed by the given string.
    public final Map a(String str) {
        HashMap hashmap = new HashMap();
        for (Iterator iterator = a.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            // With prefix "pr1" the key "id" becomes "pr1id"; the value objects are put as they
            // are, and a non-String key throws ClassCastException.
            hashmap.put((new StringBuilder()).append(str).append( (String) entry.getKey()).toString(),
                entry.getValue());
        }

        return hashmap;
    }

    @Override
    public final String toString() {
        return h.zzH(a);
    }
}
