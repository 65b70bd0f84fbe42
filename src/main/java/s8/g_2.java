package s8;

import java.util.concurrent.Executor;

import app.sdk.DispatchTask;

/** A task whose binding f is switched on its executor (DispatchTask kind 26); e runs after each switch. */
public final class g_2 {
    public final Runnable e;
    public final Executor executor;
    public f_2 f;

    public g_2(Runnable e, Executor executor) {
        this.e = e;
        this.executor = executor;
    }

    public void a(f_2 next) {
        executor.execute(new DispatchTask(26, this, next));
    }
}
