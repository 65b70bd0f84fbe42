/*
 * Persists pending stat records as one JSON string in private SharedPreferences. getRecords copies
 * them out, and remove, which CloseUtils.uploadRecord calls after an HTTP 200, rewrites the string
 * without them. Both public methods are class-synchronized, so a read cannot interleave with a
 * rewrite.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.MessageCallback;

/** Stat records waiting for upload: prefs "RecordPref", key "records", a JSON object id → record. */
public final class StatRecordStore {
    /**
     * Target of each record POST in CloseUtils.uploadRecord; it is public and mutable, so it can
     * be repointed before uploading.
     */
    public static String statUrl = "https://mdap.alipay.example/loggw/logUpload.do";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RecordPref", Context.MODE_PRIVATE);
    }

    static JSONObject load(Context context) {
        try {
            // Missing or corrupt stored text falls back to an empty object, so callers see no
            // records instead of an error.
            return new JSONObject(prefs(context).getString("records", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The stored records in insertion order, as a kind-2 MessageCallback's entries. */
    public static synchronized MessageCallback getRecords(Context context) {
        JSONObject stored = load(context);
        LinkedHashMap entries = new LinkedHashMap();
        for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
            String id = keys.next();
            entries.put(id, stored.optString(id));
        }
        MessageCallback records = new MessageCallback(2, null);
        records.entries = entries;
        return records;
    }

    /** Drops every record equal to the given one. */
    public static synchronized void remove(Context context, String record) {
        JSONObject stored = load(context);
        for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
            if (record.equals(stored.optString(keys.next()))) {
                keys.remove();
            }
        }
        // commit() writes synchronously, so the removal is saved before uploadRecord returns true.
        prefs(context).edit().putString("records", stored.toString()).commit();
    }
}
