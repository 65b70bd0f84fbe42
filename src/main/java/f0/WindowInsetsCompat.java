package f0;

import android.view.View;
import android.view.WindowInsets;

/** Window insets; the view, when given, is not needed here. */
public final class WindowInsetsCompat {
    public final WindowInsets windowInsets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.windowInsets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }
}
