package subtitles;

import java.util.List;

/** Timed cues: sorted event times and the cues shown at a time. */
public interface CueTimeline {
    /** Index of the first event time after timeUs, or -1. */
    int findIndexForTime(long timeUs);

    long getLongAt(int index);

    int size();

    List getCuesAtTime(long timeUs);
}
