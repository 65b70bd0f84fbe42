package l1;

import android.net.Uri;

/** A media playlist loaded from uri. */
public final class MediaPlaylist {
    public final Uri uri;

    public MediaPlaylist(Uri uri) {
        this.uri = uri;
    }
}
