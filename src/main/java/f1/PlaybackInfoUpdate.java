package f1;

/** Playback info update from the playback thread: acknowledged operations, a position discontinuity and its reason. */
public final class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public PlaybackInfo playbackInfo;

    public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
