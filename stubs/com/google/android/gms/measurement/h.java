// Stand-in for the Play Services type com.google.android.gms.measurement.h (the measurement text helper).
package com.google.android.gms.measurement;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class h {
	/** "{key=value, ...}" in key order; empty and null values are left out. */
	public static String zzH(Map map) {
		StringBuilder text = new StringBuilder();
		for (Iterator it = new TreeMap(map).entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() == null || entry.getValue().toString().isEmpty()) {
				continue;
			}
			if (text.length() > 0) {
				text.append(", ");
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return "{" + text + "}";
	}
}
