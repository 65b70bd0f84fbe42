/*
 * Keeps the report queue as one string in private SharedPreferences; read returns an empty string
 * when nothing was saved.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;

/** The report queue kept between uploads, as JSON text. */
public final class CacheStore {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jv_report_cache", Context.MODE_PRIVATE);
    }

    public static void write(Context context, String queue) {
        // apply() saves in the background, but reads see the new value immediately.
        prefs(context).edit().putString("queue", queue).apply();
    }

    public static String read(Context context) {
        return prefs(context).getString("queue", "");
    }
}
