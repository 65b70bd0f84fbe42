package widget;

import android.graphics.Typeface;

/** Receives a loaded typeface. */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
