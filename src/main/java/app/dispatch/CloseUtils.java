package app.dispatch;

import android.content.Context;

import java.io.Closeable;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class CloseUtils {
    /** Closes after a failure; a close error is added to the cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    /**
     * Uploads one stat record; once the server takes it (HTTP 200) it is removed from the store
     * and true is returned, so a drain moves on to the next record.
     */
    public static boolean uploadRecord(Context context, String record) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(StatRecordStore.statUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(record.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        StatRecordStore.remove(context, record);
        return true;
    }
}
