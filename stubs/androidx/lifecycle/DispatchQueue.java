// Stand-in for androidx.lifecycle's DispatchQueue (shrunk): only the members this app calls.
package androidx.lifecycle;

import java.util.ArrayDeque;

/** Runs enqueued runnables in order; a runnable enqueued while draining runs after the current one. */
public final class DispatchQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean draining;

    public static void enqueueAndDrain(DispatchQueue dispatchQueue, Runnable runnable) {
        dispatchQueue.queue.add(runnable);
        if (dispatchQueue.draining) {
            return;
        }
        dispatchQueue.draining = true;
        try {
            Runnable next;
            while ((next = dispatchQueue.queue.poll()) != null) {
                next.run();
            }
        } finally {
            dispatchQueue.draining = false;
        }
    }
}
