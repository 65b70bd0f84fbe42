package typeface;

import android.graphics.Typeface;

/** Outcome of a font request: the typeface, or the failure code resultCode (0 = success). */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int resultCode;

    public TypefaceResult(Typeface typeface, int code) {
        this.typeface = typeface;
        this.resultCode = code;
    }
}
