package fonts;

import font.FontCallback;

/** Adapts a font request's callback to the widget's font callback in target. */
public final class ServerKeyManager extends FontCallback {
    public final widget.FontCallback target;

    public ServerKeyManager(widget.FontCallback target) {
        this.target = target;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        target.onFailed(reason);
    }
}
