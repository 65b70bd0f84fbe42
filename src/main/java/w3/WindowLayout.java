package w3;

import f0.WindowInsetsCompat;
import t3.Bounds;

/** A window's layout: its bounds and its insets. */
public final class WindowLayout {
    public final Bounds bounds;
    public final WindowInsetsCompat insets;

    public WindowLayout(Bounds bounds, WindowInsetsCompat insets) {
        this.bounds = bounds;
        this.insets = insets;
    }
}
