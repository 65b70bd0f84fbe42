package f1;

import r1.d0_2;
import y0.h0_2;

/** Playback info: a timeline, b playing period, d discontinuity start position, s position (us). */
public final class z0_2 {
    public final h0_2 a;
    public final d0_2 b;
    public final long d, s;

    public z0_2(h0_2 a, d0_2 b, long d, long s) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = s;
    }
}
