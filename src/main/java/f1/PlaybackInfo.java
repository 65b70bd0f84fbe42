package f1;

import r1.MediaPeriodId;
import y0.Timeline;

/** Playback info: the timeline, the playing period, the discontinuity start position and the position (us). */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long discontinuityStartPositionUs, positionUs;

    public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long discontinuityStartPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.positionUs = positionUs;
    }
}
