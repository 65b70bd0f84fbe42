package widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Process-wide drawable loader; callers lock the manager while loading. */
public final class DrawableManager {
    private static DrawableManager instance;
    public final Loader delegate = new Loader();

    public static synchronized DrawableManager get() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    public static final class Loader {
        /** An unknown id throws only when failIfNotKnown; otherwise it gives null. */
        public Drawable loadDrawable(Context context, int id, boolean failIfNotKnown) {
            try {
                return context.getDrawable(id);
            } catch (Resources.NotFoundException e) {
                if (failIfNotKnown) {
                    throw e;
                }
                return null;
            }
        }
    }
}
