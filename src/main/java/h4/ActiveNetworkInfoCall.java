/*
 * Callable that returns the active NetworkInfo from the context's ConnectivityManager, fetched
 * anew on every call, so it can be retried, for example through RetryingCall.
 */
package h4;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.Callable;

/** Kind 1: reads the active NetworkInfo (null without one). */
public final class ActiveNetworkInfoCall implements Callable<Object> {
    public final int kind;
    public final Context context;

    public ActiveNetworkInfoCall(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object call() {
        // Reading network state needs the ACCESS_NETWORK_STATE permission; without it the system
        // service throws SecurityException.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
