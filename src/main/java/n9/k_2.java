package n9;

import java.nio.ByteBuffer;

/** Platform-view creation request: id, view type, logical size and offset, direction, display mode, creation params. */
public final class k_2 {
    public final int a;
    public final String b;
    public final double c;
    public final double d;
    public final double e;
    public final double f;
    public int g;
    public final Object h;
    public final ByteBuffer i;

    public k_2(int id, String viewType, double width, double height, double top, double left, int direction,
               Object displayMode, ByteBuffer params) {
        a = id;
        b = viewType;
        c = width;
        d = height;
        e = top;
        f = left;
        g = direction;
        h = displayMode;
        i = params;
    }
}
