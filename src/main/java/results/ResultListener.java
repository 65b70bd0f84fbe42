package results;

import java.util.concurrent.Executor;

import app.dispatch.TaskRunnable;
import calls.ResultTask;

/**
 * Listener queued on a ResultTask. kind is the TaskRunnable kind run on the executor: 9 on any
 * completion (payload CompletionListener), 10 on failure (FailureReporter), 11 on success (ResultCallback).
 */
public final class ResultListener {
    public final Object lock = new Object();
    public final int kind;
    public final Executor executor;
    public final Object payload;

    public ResultListener(int kind, Executor executor, Object payload) {
        this.kind = kind;
        this.executor = executor;
        this.payload = payload;
    }

    public void onResult(ResultTask task) {
        boolean failed;
        synchronized (task.lock) {
            failed = task.value instanceof Exception;
        }
        if (kind == 10 ? failed : kind != 11 || !failed) {
            executor.execute(new TaskRunnable(kind, task, this));
        }
    }
}
