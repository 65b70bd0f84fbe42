package m1;

import android.net.Uri;

import java.util.HashMap;

/** Media playlists being tracked, by URL. */
public final class PlaylistTracker {
    public final HashMap<Uri, MediaPlaylistBundle> playlistBundles = new HashMap<>();
}
