// Stand-in for a shrunk Flutter-embedding helper: an empty transport context object and t throws on an invalid value, v reports missing values (logs them).
package io.flutter.view;

import android.util.Log;

public final class h_2 {
    public static void t(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void v(String message) {
        Log.e("Checks", message);
    }
}
