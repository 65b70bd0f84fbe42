package b2;

import extractors.SeekInfo;

/** Seek map of a stream that cannot seek. */
public final class b_2 implements SeekInfo {
    final long durationUs;

    public b_2(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long k() {
        return durationUs;
    }

    @Override
    public boolean d() {
        return false;
    }
}
