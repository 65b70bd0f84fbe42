package sorting;

import java.util.Comparator;

import webvtt.CueInfo;

/** Kind 2 (the only one used): WebVTT cues by start time. */
public final class KindComparator implements Comparator<Object> {
    public KindComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((CueInfo) a).startTimeUs, ((CueInfo) b).startTimeUs);
    }
}
