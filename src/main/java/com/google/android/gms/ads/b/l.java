/*
 * Holds ad fields on top of j: four strings, a list and an image of formats.b_2 type, each with a
 * final setter and getter. Values are stored and returned as the same references, so an unset
 * field reads as null.
 */
package com.google.android.gms.ads.b;

import java.util.List;

public abstract class l extends j {

    private String d;
    private String f;
    private String h;
    private String i;
    /**
     * The raw List is kept by reference, so later changes by the caller show through g().
     */
    private List e;
    private com.google.android.gms.ads.formats.b_2 g;

    public final String f() {
        return d;
    }

    public final void a(String str) {
        d = str;
    }

    public final List g() {
        return e;
    }

    public final void a(List list) {
        e = list;
    }

    public final String h() {
        return f;
    }

    public final void b(String str) {
        f = str;
    }

    public final com.google.android.gms.ads.formats.b_2 i() {
        return g;
    }

    public final void a(com.google.android.gms.ads.formats.b_2 image) {
        g = image;
    }

    public final String j() {
        return h;
    }

    public final void c(String str) {
        h = str;
    }

    public final String k() {
        return i;
    }

    public final void d(String str) {
        i = str;
    }
}
