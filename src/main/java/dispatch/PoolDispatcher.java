/*
 * Runs every dispatched block on an ExecutorService made once in the constructor. The dispatch
 * context is ignored.
 */
package dispatch;

import coroutines.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Dispatches to a pool of daemon threads: a fixed number, or as many as needed (0). */
public class PoolDispatcher implements Dispatcher {
    private final ExecutorService pool;

    public PoolDispatcher(int threads) {
        // Daemon threads keep idle pool threads from stopping the JVM from exiting.
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        };
        // For example, threads = 4 allows at most four blocks at once. Zero or negative gives a
        // cached pool that creates threads on demand and reuses idle ones.
        pool = threads > 0 ? Executors.newFixedThreadPool(threads, daemons) : Executors.newCachedThreadPool(daemons);
    }

    @Override
    public boolean isDispatchNeeded(Object context) {
        // Always true, so blocks are never run inline on the caller's thread.
        return true;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        pool.execute(block);
    }
}
