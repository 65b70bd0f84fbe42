/*
 * Runs submitted tasks on one shared cached pool, which starts threads as needed and reuses idle
 * ones.
 */
package i5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background pool for bridge requests. */
public final class TaskPool {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void submit(Runnable task) {
        POOL.execute(task);
    }
}
