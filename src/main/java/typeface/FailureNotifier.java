package typeface;

import font.FontCallback;

/** Reports a failed font request to its callback. */
public final class FailureNotifier implements Runnable {
    private final FontCallback callback;
    private final int code;

    public FailureNotifier(FontCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(code);
    }
}
