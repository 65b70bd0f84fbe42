/*
 * Reads window size and insets from the platform WindowManager's current and maximum window
 * metrics, which exist from API level 30, and wraps them in the app's compat and layout types
 * through stateless methods and one shared INSTANCE.
 */
package app.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import f0.WindowInsetsCompat;

import t3.Bounds;

import w3.WindowLayout;

public final class WindowMetrics {


    public static final WindowMetrics INSTANCE = new WindowMetrics();

    public final WindowInsetsCompat getWindowInsets(Context context) {
        return WindowInsetsCompat.toWindowInsetsCompat(context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getWindowInsets(), null);
    }

    public static final Rect getCurrentBounds(Activity activity) {
        return activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
    }

    public static final Rect getMaximumBounds(Activity activity) {
        // Maximum bounds are the largest size the window could take, not its present size.
        return activity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
    }

    public static final WindowLayout getWindowLayout(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // Current metrics are fetched twice, once for the insets and once for the bounds, so each
        // value reflects the window at the moment of its own call.
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(windowManager.getCurrentWindowMetrics().getWindowInsets(), null);
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        return new WindowLayout(new Bounds(bounds), insets);
    }
}
