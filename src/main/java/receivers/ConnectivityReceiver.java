/*
 * Ignores the context and the intent's contents and simply runs onChange, so every broadcast
 * delivered to it triggers the callback.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Runs onChange on each connectivity broadcast. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final Runnable onChange;

    public ConnectivityReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onChange.run();
    }
}
