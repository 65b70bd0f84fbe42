package typeface;

import android.graphics.Typeface;

/** Outcome of a font request: the typeface a, or the failure code b (0 = success). */
public final class TypefaceResult {
    public final Typeface a;
    public final int b;

    public TypefaceResult(Typeface typeface, int code) {
        this.a = typeface;
        this.b = code;
    }
}
