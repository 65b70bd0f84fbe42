/*
 * Turns a service binding into a blocking wait: onServiceConnected posts the binder to a shared
 * executor, which offers it into binderQueue, and getBinder polls that queue once. With the
 * two-argument constructor, the queue belongs to a DeviceIdFetcher instead of this connection. The
 * executor is static and shared by every connection.
 */
package app.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class OaidServiceConnection implements ServiceConnection {
    public static final ThreadPoolExecutor EXECUTOR;
    public final LinkedBlockingQueue binderQueue;
    /**
     * Set by the first getBinder call and never reset here, so a second call throws.
     */
    public boolean connected = false;

    public OaidServiceConnection() {
        binderQueue = new LinkedBlockingQueue(1);
    }

    /**
     * For DeviceIdFetcher: binders go to the fetcher's own one-slot queue. Every kind behaves
     * alike.
     */
    public OaidServiceConnection(int kind, DeviceIdFetcher fetcher) {
        binderQueue = fetcher.binderQueue;
    }

    /**
     * Single use: waits up to 3 s for the binder, null if none arrived.
     */
    public IBinder getBinder() throws InterruptedException {
        if (connected) {
            throw new IllegalStateException("binder already taken");
        }
        connected = true;
        return (IBinder) binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
    }

    static {
        // With core size 0 and a 2048-slot queue, threads beyond the first start only once the
        // queue is full. With three busy threads and a full queue, DiscardPolicy drops the task
        // silently, and that binder never reaches the queue.
        EXECUTOR = new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("OaidSerivceConnection", "onServiceConnected");
        EXECUTOR.execute(new DispatchTask(0, this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("OaidSerivceConnection", "onServiceDisconnected " + System.currentTimeMillis());
    }
}
