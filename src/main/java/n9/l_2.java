package n9;

/** Platform-view touch: the 16 positional values of a "touch" call, in order. */
public final class l_2 {
    public final int a;
    public final Number b;
    public final Number c;
    public final int d;
    public final int e;
    public final Object f;
    public final Object g;
    public final int h;
    public final int i;
    public final float j;
    public final float k;
    public final int l;
    public final int m;
    public final int n;
    public final int o;
    public final long p;

    public l_2(int viewId, Number downTime, Number eventTime, int action, int pointerCount, Object pointerProperties,
               Object pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId,
               int edgeFlags, int source, int flags, long motionEventId) {
        a = viewId;
        b = downTime;
        c = eventTime;
        d = action;
        e = pointerCount;
        f = pointerProperties;
        g = pointerCoords;
        h = metaState;
        i = buttonState;
        j = xPrecision;
        k = yPrecision;
        l = deviceId;
        m = edgeFlags;
        n = source;
        o = flags;
        p = motionEventId;
    }
}
