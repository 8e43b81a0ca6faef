/*
 * Builds a fixed map from sign-in provider to handler, from a provider list and a
 * provider-to-scopes map in the shape m.a fills. Only FACEBOOK gets a handler, a zzlf built with
 * the activity and that provider's scopes; other providers are left out. The map is then wrapped
 * unmodifiable, so a(provider) and a() only read it.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

import com.google.android.gms.common.internal.bq;
import com.google.android.gms.internal.zzld;
import com.google.android.gms.internal.zzlf;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class o {

    private final Map a;

    public o(Activity activity, List list, Map map) {
        bq.a(activity);
        bq.a(list);
        bq.a(map);
        HashMap hashmap = new HashMap();
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            com.google.android.gms.auth.api.signin.h provider =
                (com.google.android.gms.auth.api.signin.h) iterator.next();
            // A provider missing from the map, or mapped to null, gets an empty list, so zzlf
            // never receives null scopes.
            List scopes = (List) map.get(provider);
            if (scopes == null)
            {
                scopes = Collections.emptyList();
            }
            // Only the Facebook provider has a handler here.
            zzlf handler;
            if (com.google.android.gms.auth.api.signin.h.FACEBOOK.equals(provider))
            {
                handler = new zzlf(activity, scopes);
            } else
            {
                handler = null;
            }
            if (handler != null)
            {
                // A provider listed twice gets a new handler that replaces the first.
                hashmap.put(provider, handler);
            }
        } while (true);
        a = Collections.unmodifiableMap(hashmap);
    }

    public final zzld a(com.google.android.gms.auth.api.signin.h provider) {
        bq.a(provider);
        // Returns null for any provider without a handler, GOOGLE included.
        return (zzld) a.get(provider);
    }

    public final Collection a() {
        return a.values();
    }
}
