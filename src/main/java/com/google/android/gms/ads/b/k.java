/*
 * Holds a set of ad fields on top of j: five strings, a list, an image of formats.b_2 type and a
 * double. Each final setter stores its argument as given, and the paired getter returns that same
 * reference, with nothing checked or copied.
 */
package com.google.android.gms.ads.b;

import java.util.List;

public abstract class k extends j {

    private String d;
    private String f;
    private String h;
    private String j;
    private String k;
    /**
     * Stays 0.0 until a(double) is called, so an unset rating reads as zero.
     */
    private double i;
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

    public final double k() {
        return i;
    }

    public final void a(double rating) {
        i = rating;
    }

    public final String l() {
        return j;
    }

    public final void d(String str) {
        j = str;
    }

    public final String m() {
        return k;
    }

    public final void e(String str) {
        k = str;
    }
}
