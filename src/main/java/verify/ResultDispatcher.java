package verify;

import android.os.Handler;
import android.os.Looper;

import callback.IdentityListener;

import java.util.Map;

/** Hands verification results to their listener on the main thread. */
public final class ResultDispatcher {
    final Handler handler = new Handler(Looper.getMainLooper());

    public void dispatch(Map result, IdentityListener listener, String method) {
        handler.post(() -> listener.onIdentifiers(result));
    }
}
