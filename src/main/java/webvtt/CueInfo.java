/*
 * Immutable pairing of one cue with the start and end of its display time, in microseconds.
 */
package webvtt;

import cues.CueData;

public final class CueInfo {
    public final CueData cue;
    public final long startTimeUs, endTimeUs;

    public CueInfo(CueData cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
