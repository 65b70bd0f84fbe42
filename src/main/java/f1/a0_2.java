package f1;

import y0.h0_2;

/** A playlist item's uid and its latest timeline b. */
public final class a0_2 {
    public final Object a;
    public h0_2 b;

    public a0_2(Object a, h0_2 b) {
        this.a = a;
        this.b = b;
    }
}
