/*
 * Looks up a drawable resource by id through the given context.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Resource helpers for styled attributes. */
public final class ResCompat {
    /**
     * Delegates to the context, so the drawable is resolved with that context's theme.
     */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
