/*
 * Static helper that logs a warning under a tag through Log.w.
 */
package util;

import android.util.Log;

public final class Debug {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
