package calls;

import android.content.Context;

import results.ResultListener;

/** A call waiting to be started once (TaskRunnable kind 4). */
public final class PendingCall {
    public final Context context;
    public final String token;
    public final ResultListener listener;

    public PendingCall(Context context, String token, ResultListener listener) {
        this.context = context;
        this.token = token;
        this.listener = listener;
    }
}
