package app.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import f0.s1_2;

import t3.b_2;

import w3.j_2;

/**
 * These helpers use WindowManager current and maximum window metrics, which need API level 30 or
 * higher.
 */
public final class WindowMetrics {


    public static final WindowMetrics INSTANCE = new WindowMetrics();

    public final s1_2 getWindowInsets(Context context) {
        Object systemService = context.getSystemService(WindowManager.class);
        s1_2 insets = s1_2.b(((WindowManager) systemService).getCurrentWindowMetrics().getWindowInsets(), null);
        return insets;
    }

    public static final Rect getCurrentBounds(Activity activity) {
        Object systemService = activity.getSystemService(WindowManager.class);
        Rect bounds = ((WindowManager) systemService).getCurrentWindowMetrics().getBounds();
        return bounds;
    }

    /**
     * Maximum bounds are the largest area this window could take, not its present size.
     */
    public static final Rect getMaximumBounds(Activity activity) {
        Object systemService = activity.getSystemService(WindowManager.class);
        Rect bounds = ((WindowManager) systemService).getMaximumWindowMetrics().getBounds();
        return bounds;
    }

    /**
     * Bounds and insets come from two separate getCurrentWindowMetrics calls, so both reflect the
     * window state only if nothing changes in between.
     */
    public static final j_2 getWindowLayout(Context context) {
        Object systemService = context.getSystemService(WindowManager.class);
        WindowManager windowManager = (WindowManager) systemService;
        s1_2 insets = s1_2.b(windowManager.getCurrentWindowMetrics().getWindowInsets(), null);
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        return new j_2(new b_2(bounds), insets);
    }
}
