/*
 * Wraps the block in a FutureTask, hands it to the dispatcher, then blocks the calling thread
 * until the task finishes, returning its value or rethrowing its failure.
 */
package launch;

import kotlin.coroutines.Continuation;
import coroutines.Dispatcher;
import tasks.SuspendBlock;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** Runs a block on a dispatcher and waits for it: its result, or its failure rethrown. */
public final class CoroutineLauncher {
    public static Object runWith(Dispatcher dispatcher, SuspendBlock block, Continuation<?> continuation) {
        FutureTask<Object> task = new FutureTask<>(() -> block.invoke(continuation));
        dispatcher.dispatch(null, task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so callers see the block's own RuntimeException or
            // Error; a checked cause is wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wait cleared, so code further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
