package f1;

import y0.h0_2;

/** Playlist timeline: the items' timelines i in order, with all their periods. */
public final class e1_2 extends h0_2 {
    public final h0_2[] i;

    public e1_2(h0_2... i) {
        this.i = i;
        for (h0_2 timeline : i) {
            periods.putAll(timeline.periods);
        }
    }
}
