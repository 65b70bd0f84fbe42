package w3;

import f0.s1_2;
import t3.b_2;

/** A window's layout: its bounds and its insets. */
public final class j_2 {
    public final b_2 a;
    public final s1_2 b;

    public j_2(b_2 bounds, s1_2 insets) {
        this.a = bounds;
        this.b = insets;
    }
}
