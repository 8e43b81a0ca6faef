/*
 * Wraps a parameter map that a() hands out as a fresh HashMap copy, so callers cannot change field
 * a through it. toString builds a display map with any leading '&' dropped from keys and passes it
 * to h.zzH.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.measurement.h;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class b_2 {

    /**
     * Nothing in this class assigns it, and both methods dereference it, so it must be set first.
     */
    Map a;

    public final Map a() {
        return new HashMap(a);
    }

    @Override
    public final String toString() {
        HashMap hashmap = new HashMap();
        Iterator iterator = a.entrySet().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            // Keys starting with '&' are shown without that marker.
            if (((String) entry.getKey()).startsWith("&")) {
                // If both "&cd" and "cd" are present they collapse to "cd", and whichever the
                // HashMap iterates last wins.
                hashmap.put(((String) entry.getKey()).substring(1), entry.getValue());
            }
            else {
                hashmap.put(entry.getKey(), entry.getValue());
            }
        }
        while (true);
        return h.zzH(hashmap);
    }
}
