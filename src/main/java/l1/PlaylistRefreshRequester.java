package l1;

import u8.ObjectHolder;

/** Playlist refresh requester; listenerHolder.value holds the PlaylistListener. */
public final class PlaylistRefreshRequester {
    public final ObjectHolder listenerHolder;

    public PlaylistRefreshRequester(ObjectHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }
}
