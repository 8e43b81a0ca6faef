/*
 * Extends the ads b_2 contract with three no-argument void methods and one boolean query, g().
 */
package com.google.android.gms.ads.c.a;

import com.google.android.gms.ads.b.b_2;

public interface a_2 extends b_2 {
    public void d();

    public void e();

    public void f();

    public boolean g();
}
