package s8;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

import app.sdk.DispatchTask;

/**
 * Task registry: g waiting tasks, f placed tasks, h the task of each active binding key. a(task)
 * places a task on the executor (DispatchTask kind 27), which re-evaluates it and the others.
 */
public final class i_2 {
    public final HashSet f = new HashSet();
    public final HashSet g = new HashSet();
    public final HashMap h = new HashMap();
    public final Executor executor;

    public i_2(Executor executor) {
        this.executor = executor;
    }

    public void a(g_2 task) {
        synchronized (this) {
            g.add(task);
        }
        executor.execute(new DispatchTask(27, this, task));
    }

    /** Maps the key of the task's binding to the task while its handle is active. */
    public synchronized void k(g_2 task) {
        f_2 binding = task.f;
        if (binding != null && binding.a() != null && binding.a != null && ((e_2) binding.a.a).k()) {
            h.put(binding.a(), task);
        }
    }
}
