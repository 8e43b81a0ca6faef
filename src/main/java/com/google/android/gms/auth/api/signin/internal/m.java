/*
 * Turns a SignInConfiguration into a provider list and a provider-to-scopes map, the shapes o's
 * constructor takes. Each argument goes through bq.a first, then Google and Facebook are handled
 * in that order, so with both configured the list reads GOOGLE, FACEBOOK. A provider whose options
 * are null adds nothing.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.FacebookSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.bq;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class m {

    // Adds each configured provider to the list and its requested scopes to the map.
    public static void a(SignInConfiguration signinconfiguration, List list, Map map) {
        bq.a(signinconfiguration);
        bq.a(list);
        bq.a(map);
        GoogleSignInOptions googlesigninoptions = signinconfiguration.d();
        if (googlesigninoptions != null) {
            list.add(com.google.android.gms.auth.api.signin.h.GOOGLE);
            LinkedList scopes = new LinkedList();
            Iterator iterator = googlesigninoptions.a().iterator();
            while (iterator.hasNext()) {
                // Each Scope is stored as the value of its a(), not as the Scope object, keeping
                // the original order.
                scopes.add(((Scope) iterator.next()).a());
            }
            // put replaces any list already held for this provider, but list.add does not check
            // for an existing entry, so a reused list can hold GOOGLE twice.
            map.put(com.google.android.gms.auth.api.signin.h.GOOGLE, scopes);
        }
        FacebookSignInOptions facebooksigninoptions = signinconfiguration.e();
        if (facebooksigninoptions != null) {
            list.add(com.google.android.gms.auth.api.signin.h.FACEBOOK);
            LinkedList permissions = new LinkedList();
            Iterator iterator = facebooksigninoptions.b().iterator();
            while (iterator.hasNext()) {
                permissions.add((String) iterator.next());
            }
            map.put(com.google.android.gms.auth.api.signin.h.FACEBOOK, permissions);
        }
    }
}
