package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.os.Handler;
import android.os.Looper;

import app.sdk.DispatchTask;
import cache.LruStore;
import fonts.FontFamilyEntry;
import widget.FontCallback;

/** Loads font resources into typefaces and caches them. */
public final class TypefaceLoader {
    public static final LruStore cache = new LruStore(16);
    public static final TypefaceLoader impl = new TypefaceLoader();

    public static String cacheKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.hashCode() + "-" + path + "-" + cookie + "-" + id + "-" + style;
    }

    /** The font file with the given id in the given style, or null if it cannot be loaded. */
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int style) {
        try {
            return Typeface.create(resources.getFont(id), style);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Loads the family's font nearest to style (weight 700 for bold, 400 otherwise; italic must
     * match first), caches it under the family's key and posts it to the callback on the main
     * looper; no font → notifyFailure.
     */
    public static Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int id,
                                            String path, int cookie, int style, FontCallback callback) {
        int weight = (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        int italic = (style & Typeface.ITALIC) != 0 ? 1 : 0;
        int[] best = null;
        int bestScore = Integer.MAX_VALUE;
        for (int[] font : family.fonts) {
            int score = Math.abs(font[1] - weight) + (font[2] == italic ? 0 : 10000);
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        Typeface typeface = best == null ? null : impl.createFromResource(context, resources, best[0], path, style);
        if (typeface == null) {
            callback.notifyFailure();
            return null;
        }
        cache.put(cacheKey(resources, id, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(new DispatchTask(28, callback, typeface));
        return typeface;
    }
}
