/*
 * Moves a pass-through request onto mobile data. post() stores the caller's NetworkCallback and
 * asks ConnectivityManager for an internet-capable cellular network with a 5-second timeout.
 * Running runnable unregisters that stored callback and clears the field. Only one callback is
 * tracked at a time, so a second post() before the release replaces the first. get() hands out one
 * shared instance, and execute() sends work to a cached thread pool that every instance shares.
 */
package app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Moves a pass-through request onto mobile data: post() requests a cellular network for the callback, runnable releases it. */
public final class TaskExecutor {
    static TaskExecutor instance;
    static final ExecutorService POOL = Executors.newCachedThreadPool();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConnectivityManager manager;
    public ConnectivityManager.NetworkCallback callback;
    /**
     * Reads and nulls the field before unregistering, so running it twice unregisters only once; a
     * failure to unregister is printed and swallowed.
     */
    public final Runnable runnable = () -> {
        ConnectivityManager.NetworkCallback cb = callback;
        callback = null;
        if (cb != null) {
            try {
                TaskExecutor.this.manager.unregisterNetworkCallback(cb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    TaskExecutor(Context context) {
        // The service is taken from the application context because the single instance lives past
        // the caller's context.
        manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Runs the task on the SDK's background threads. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; after that the context
     * argument is ignored.
     */
    public static synchronized TaskExecutor get(Context context) {
        if (instance == null) {
            instance = new TaskExecutor(context);
        }
        return instance;
    }

    /** Capability INTERNET, transport CELLULAR; no network within 5 s → onUnavailable. */
    public void post(ConnectivityManager.NetworkCallback cb) {
        // Stored before the request so runnable can release this callback later.
        callback = cb;
        try {
            manager.requestNetwork(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(), cb, 5000);
        } catch (Exception e) {
            e.printStackTrace();
            callback = null;
            cb.onUnavailable();
        }
    }
}
