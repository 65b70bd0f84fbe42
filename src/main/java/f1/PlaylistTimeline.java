package f1;

import y0.Timeline;

/** Playlist timeline: the items' timelines in order, with all their periods. */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline timeline : timelines) {
            periods.putAll(timeline.periods);
        }
    }
}
