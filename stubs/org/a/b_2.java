// Stand-in for the obfuscated outside logger org.a.b_2: a(String) logs at info level and
// b(String) at warning level, through android.util.Log under the caller's class name.
package org.a;

import android.util.Log;

public final class b_2 {
    private final String tag;

    b_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.i(tag, message);
    }

    public void b(String message) {
        Log.w(tag, message);
    }
}
