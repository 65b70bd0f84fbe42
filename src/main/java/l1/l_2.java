package l1;

import m1.PlaylistTracker;

/** Playlist listener of the tracker b. */
public final class l_2 {
    public final PlaylistTracker b;

    public l_2(PlaylistTracker b) {
        this.b = b;
    }
}
