/*
 * Accumulates a hash: the state starts at 1 and each a(...) call multiplies it by the shared
 * factor a and adds the element's hash, wrapping on int overflow. For example a(true) then a(null)
 * gives 1*31+1=32, then 32*31+0=992.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class f {

    /**
     * Static and non-final, so a change here affects every instance.
     */
    static int a = 31;
    private int b;

    public f() {
        b = 1;
    }

    public final int a() {
        return b;
    }

    public final f a(Object obj) {
        int i = b;
        int j = a;
        int k;
        if (obj == null) {
            k = 0;
        }
        else {
            k = obj.hashCode();
        }
        b = k + i * j;
        return this;
    }

    public final f a(boolean flag) {
        int i = b;
        int j = a;
        int k;
        if (flag) {
            k = 1;
        }
        else {
            k = 0;
        }
        b = i * j + k;
        return this;
    }
}
