package f1;

import java.util.ArrayList;
import java.util.List;

import g1.f_2;
import r1.d0_2;
import y0.ListenerSet;
import y0.f0_2;
import y0.h0_2;

/**
 * Player state on the app thread. D pending operation acks, E/F pending discontinuity reason and flag,
 * Z current playback info, a0/b0 masked window index and position, o playlist items, n scratch period,
 * l player listeners, q analytics.
 */
public final class b0_2 {
    public int D, E, a0;
    public boolean F;
    public long b0;
    public z0_2 Z = new z0_2(new h0_2(), new d0_2(null, -1), 0L, 0L);
    public final List<a0_2> o = new ArrayList<>();
    public final f0_2 n = new f0_2();
    public final ListenerSet l = new ListenerSet();
    public final f_2 q = new f_2();

    /** Takes the new info; tells listeners of a new timeline (flag 0) and of a discontinuity (flag 11, position). */
    public void H(z0_2 info, int timelineChangeReason, boolean discontinuity, int discontinuityReason,
            long discontinuityPositionUs, int mediaItemIndex, boolean repeat) {
        z0_2 old = Z;
        Z = info;
        if (old.a != info.a) l.e(0, info.a);
        if (discontinuity) l.e(11, discontinuityPositionUs);
    }
}
