package f1;

import y0.q0_2;

/** Video size changed event. */
public final class x_2 {
    public final q0_2 a;

    public x_2(q0_2 a) {
        this.a = a;
    }
}
