/*
 * Logs a task failure as an Android warning with its stack trace.
 */
package services;

import android.util.Log;

/** Logs failures. */
public final class Logs {
    public static void report(Throwable failure) {
        Log.w("Logs", "Task failed", failure);
    }
}
