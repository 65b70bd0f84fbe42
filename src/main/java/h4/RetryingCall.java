package h4;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Retrying call. */
public final class RetryingCall {
    /**
     * Runs task up to attempts times, each try bounded by timeout and all within the budget; returns
     * the first result accept approves, else fallback. A failed or timed-out try counts as rejected.
     */
    public static Object call(int attempts, long timeout, TimeUnit unit, ValueValidator accept, Callable task, boolean unused,
                           long budget, TimeUnit budgetUnit, Object fallback, boolean unused2) {
        long deadline = System.nanoTime() + budgetUnit.toNanos(budget);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            for (int i = 0; i < attempts && System.nanoTime() < deadline; i++) {
                Future future = executor.submit(task);
                try {
                    Object result = future.get(timeout, unit);
                    if (accept.isValidValue(result)) {
                        return result;
                    }
                } catch (Exception e) {
                    future.cancel(true);
                }
            }
            return fallback;
        } finally {
            executor.shutdownNow();
        }
    }
}
