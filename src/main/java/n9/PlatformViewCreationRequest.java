/*
 * Carries the arguments of a platform-view creation call. Each field is set once in the
 * constructor; only direction is non-final, so it can change afterwards.
 */
package n9;

import java.nio.ByteBuffer;

/** Platform-view creation request: id, view type, logical size and offset, direction, display mode, creation params. */
public final class PlatformViewCreationRequest {
    public final int viewId;
    public final String viewType;
    public final double logicalWidth;
    public final double logicalHeight;
    public final double logicalTop;
    public final double logicalLeft;
    public int direction;
    public final Object displayMode;
    /**
     * This is the caller's own buffer, not a copy, so its position and limit are whatever the
     * caller left.
     */
    public final ByteBuffer params;

    /**
     * The constructor takes id, type, width, height, top and left in the same order as the fields.
     */
    public PlatformViewCreationRequest(int id, String viewType, double width, double height, double top, double left, int direction,
               Object displayMode, ByteBuffer params) {
        viewId = id;
        this.viewType = viewType;
        logicalWidth = width;
        logicalHeight = height;
        logicalTop = top;
        logicalLeft = left;
        this.direction = direction;
        this.displayMode = displayMode;
        this.params = params;
    }
}
