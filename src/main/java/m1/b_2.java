package m1;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.sdk.DispatchTask;

/**
 * One media playlist. a its URL, f earliest next load (elapsedRealtime ms), i a delayed load is pending,
 * g the last text loaded, j the last load error.
 */
public final class b_2 {
    public final Uri a;
    final Handler handler;
    public long f;
    public boolean i;
    public volatile String g;
    public volatile IOException j;

    public b_2(Uri a, Handler handler) {
        this.a = a;
        this.handler = handler;
    }

    /** Loads now, or marks a load pending and runs it (DispatchTask 21) once f is reached. */
    public void c(boolean allowDeliveryDirectives) {
        if (i) return;
        long wait = f - SystemClock.elapsedRealtime();
        if (wait > 0) {
            i = true;
            handler.postDelayed(new DispatchTask(21, this, a), wait);
        } else {
            e(a);
        }
    }

    /** Fetches the playlist text on a worker thread. */
    public void e(Uri uri) {
        new Thread(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                g = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                j = null;
            } catch (IOException e) {
                j = e;
            }
        }).start();
    }
}
