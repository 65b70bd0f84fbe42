/*
 * Runnable that reports a failed font request: run hands the failure code stored at construction
 * to the callback's onTypefaceRequestFailed.
 */
package typeface;

import font.FontRequestCallback;

/** Reports a failed font request to its callback. */
public final class FailureNotifier implements Runnable {
    private final FontRequestCallback callback;
    private final int code;

    public FailureNotifier(FontRequestCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(code);
    }
}
