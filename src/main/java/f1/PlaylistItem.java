package f1;

import y0.Timeline;

/** A playlist item's uid and its latest timeline. */
public final class PlaylistItem {
    public final Object uid;
    public Timeline timeline;

    public PlaylistItem(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
