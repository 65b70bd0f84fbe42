package l1;

import m1.PlaylistTracker;

/** Playlist listener of the tracker. */
public final class PlaylistListener {
    public final PlaylistTracker tracker;

    public PlaylistListener(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
