package widget;

import android.graphics.Typeface;
import android.provider.FontsContract;

/** Told when a font resource has loaded (applyTypeface) or failed (onFailed with a reason code). */
public abstract class FontCallback implements TypefaceTarget {
    public abstract void onFailed(int reason);

    /** A font that cannot be loaded: reason -3. */
    public final void notifyFailure() {
        onFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
}
