package f1;

import java.util.ArrayList;
import java.util.List;

import g1.AnalyticsCollector;
import r1.MediaPeriodId;
import y0.ListenerSet;
import y0.Period;
import y0.Timeline;

/** Player state on the app thread; period is a scratch period. */
public final class PlayerImpl {
    public int pendingOperationAcks, pendingDiscontinuityReason, maskingWindowIndex;
    public boolean pendingDiscontinuity;
    public long maskingWindowPosition;
    public PlaybackInfo playbackInfo = new PlaybackInfo(new Timeline(), new MediaPeriodId(null, -1), 0L, 0L);
    public final List<PlaylistItem> playlistItems = new ArrayList<>();
    public final Period period = new Period();
    public final ListenerSet listeners = new ListenerSet();
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();

    /** Takes the new info; tells listeners of a new timeline (flag 0) and of a discontinuity (flag 11, position). */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean discontinuity, int discontinuityReason,
            long discontinuityPositionUs, int mediaItemIndex, boolean repeat) {
        PlaybackInfo old = playbackInfo;
        playbackInfo = info;
        if (old.timeline != info.timeline) listeners.sendEvent(0, info.timeline);
        if (discontinuity) listeners.sendEvent(11, discontinuityPositionUs);
    }
}
