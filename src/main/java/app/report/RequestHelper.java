/*
 * Builds, sends and saves the report queue. loadQueue merges the cached JSON array with new items,
 * upload POSTs a whole collection as one JSON array and returns the response text, and saveQueue
 * writes a collection back through CacheStore.
 */
package app.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;

/** Report upload: cached queue plus new items, POSTed as one JSON array. */
public final class RequestHelper {
    public static final String REPORT_URL = "https://report.jverify.example/v1/report";

    public static ConcurrentLinkedQueue loadQueue(Context context, ArrayList items, int code) {
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        try {
            // With nothing saved, CacheStore.read gives an empty string, which fails to parse and
            // lands in the catch, leaving only the new items.
            JSONArray cached = new JSONArray(CacheStore.read(context));
            for (int i = 0; i < cached.length(); i++) {
                queue.add(cached.get(i));
            }
        } catch (JSONException ignored) {
            // nothing cached
        }
        // Cached entries come first and the new items follow in list order; for example, cached
        // [a,b] plus items [c] gives a, b, c.
        queue.addAll(items);
        return queue;
    }

    /** The server's answer, or null when the upload fails. */
    public static String upload(Context context, Collection queue) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONArray(queue).toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // getInputStream throws on an HTTP error status, so a rejected upload returns null
            // rather than an error body.
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(buf);
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveQueue(Context context, Collection queue, int code) {
        // This overwrites whatever was cached, so pass the full queue that is still to be sent.
        CacheStore.write(context, new JSONArray(queue).toString());
    }
}
