package font;

/** Callback of a font request; successes go through the subclass's target. */
public abstract class FontRequestCallback {
    public abstract void onTypefaceRequestFailed(int reason);
}
