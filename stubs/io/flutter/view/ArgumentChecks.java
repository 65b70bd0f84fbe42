// Stand-in for a shrunk Flutter-embedding helper: an empty transport context object; throwIllegalArgument throws on an invalid value, reportMissing
// reports missing values (logs them).
package io.flutter.view;

import android.util.Log;

public final class ArgumentChecks {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportMissing(String message) {
        Log.e("Checks", message);
    }
}
