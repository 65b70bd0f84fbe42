package fonts;

import font.FontRequestCallback;

/** Adapts a font request's callback to the widget's font callback in target. */
public final class FontCallbackAdapter extends FontRequestCallback {
    public final widget.FontCallback target;

    public FontCallbackAdapter(widget.FontCallback target) {
        this.target = target;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        target.onFailed(reason);
    }
}
