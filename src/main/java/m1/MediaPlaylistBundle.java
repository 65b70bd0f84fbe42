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
 * One media playlist: its URL, the earliest next load (elapsedRealtime ms), whether a delayed load is
 * pending, the last text loaded and the last load error.
 */
public final class MediaPlaylistBundle {
    public final Uri playlistUri;
    final Handler handler;
    public long earliestNextLoadTimeMs;
    public boolean loadPending;
    public volatile String playlistText;
    public volatile IOException playlistError;

    public MediaPlaylistBundle(Uri playlistUri, Handler handler) {
        this.playlistUri = playlistUri;
        this.handler = handler;
    }

    /** Loads now, or marks a load pending and runs it (DispatchTask 21) once earliestNextLoadTimeMs is reached. */
    public void loadPlaylist(boolean allowDeliveryDirectives) {
        if (loadPending) return;
        long wait = earliestNextLoadTimeMs - SystemClock.elapsedRealtime();
        if (wait > 0) {
            loadPending = true;
            handler.postDelayed(new DispatchTask(21, this, playlistUri), wait);
        } else {
            loadPlaylistImmediately(playlistUri);
        }
    }

    /** Fetches the playlist text on a worker thread. */
    public void loadPlaylistImmediately(Uri uri) {
        new Thread(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                playlistText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                playlistError = null;
            } catch (IOException e) {
                playlistError = e;
            }
        }).start();
    }
}
