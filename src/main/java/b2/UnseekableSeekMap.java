package b2;

import extractors.SeekInfo;

/** Seek map of a stream that cannot seek. */
public final class UnseekableSeekMap implements SeekInfo {
    final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
