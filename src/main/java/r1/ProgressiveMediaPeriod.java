package r1;

import extractors.SeekInfo;

/** Progressive media period; stream metadata, when set, makes its seek map unseekable. */
public final class ProgressiveMediaPeriod {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public SeekInfo seekMap;
    public Object streamMetadata;
    public long durationUs;
    public boolean isLive, isLengthKnown, prepared;
    public int dataType;
    public final Listener listener;

    public ProgressiveMediaPeriod(Listener listener) {
        this.listener = listener;
    }

    /** Prepared once a seek map is known. */
    public void maybeFinishPrepare() {
        if (!prepared && seekMap != null) prepared = true;
    }
}
