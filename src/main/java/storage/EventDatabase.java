/*
 * Creates the SQLite table that holds queued transport events. Each row keeps the backend name,
 * priority, wall-clock and uptime timestamps, payload and attempt count.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite store of transport events waiting for upload. */
public final class EventDatabase extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public EventDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // num_attempts starts at 0 by default, so inserts need not set it.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, num_attempts INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it, so queued events are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
