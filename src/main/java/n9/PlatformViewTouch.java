/*
 * Holds the sixteen values of a touch call as final fields, with no logic. downTime and eventTime
 * stay Number so that either an Integer or a Long can be held. pointerProperties and pointerCoords
 * stay untyped, and their layout is up to the code that builds and reads them.
 */
package n9;

/** Platform-view touch: the 16 positional values of a "touch" call, in order. */
public final class PlatformViewTouch {
    public final int viewId;
    public final Number downTime;
    public final Number eventTime;
    public final int action;
    public final int pointerCount;
    public final Object pointerProperties;
    public final Object pointerCoords;
    public final int metaState;
    public final int buttonState;
    public final float xPrecision;
    public final float yPrecision;
    public final int deviceId;
    public final int edgeFlags;
    public final int source;
    public final int flags;
    public final long motionEventId;

    /**
     * The arguments follow the positional order of the call. Many of them are ints, so swapping
     * two of them still compiles but stores the wrong values silently.
     */
    public PlatformViewTouch(int viewId, Number downTime, Number eventTime, int action, int pointerCount, Object pointerProperties,
               Object pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId,
               int edgeFlags, int source, int flags, long motionEventId) {
        this.viewId = viewId;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.action = action;
        this.pointerCount = pointerCount;
        this.pointerProperties = pointerProperties;
        this.pointerCoords = pointerCoords;
        this.metaState = metaState;
        this.buttonState = buttonState;
        this.xPrecision = xPrecision;
        this.yPrecision = yPrecision;
        this.deviceId = deviceId;
        this.edgeFlags = edgeFlags;
        this.source = source;
        this.flags = flags;
        this.motionEventId = motionEventId;
    }
}
