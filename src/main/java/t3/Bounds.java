/*
 * Immutable copy of a Rect's four edges; later changes to the Rect don't affect it.
 */
package t3;

import android.graphics.Rect;

/** Window bounds: left, top, right, bottom. */
public final class Bounds {
    public final int left, top, right, bottom;

    public Bounds(Rect rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.right = rect.right;
        this.bottom = rect.bottom;
    }
}
