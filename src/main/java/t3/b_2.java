package t3;

import android.graphics.Rect;

/** Window bounds: left a, top b, right c, bottom d. */
public final class b_2 {
    public final int a, b, c, d;

    public b_2(Rect rect) {
        this.a = rect.left;
        this.b = rect.top;
        this.c = rect.right;
        this.d = rect.bottom;
    }
}
