package s8;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

import app.sdk.DispatchTask;

/**
 * Task registry: waiting tasks, placed tasks and the task of each active binding key. place(task)
 * places a task on the executor (DispatchTask kind 27), which re-evaluates it and the others.
 */
public final class TaskRegistry {
    public final HashSet placedTasks = new HashSet();
    public final HashSet waitingTasks = new HashSet();
    public final HashMap tasksByKey = new HashMap();
    public final Executor executor;

    public TaskRegistry(Executor executor) {
        this.executor = executor;
    }

    public void place(BoundTask task) {
        synchronized (this) {
            waitingTasks.add(task);
        }
        executor.execute(new DispatchTask(27, this, task));
    }

    /** Maps the key of the task's binding to the task while its handle is active. */
    public synchronized void mapKeyIfActive(BoundTask task) {
        TaskBinding binding = task.binding;
        if (binding != null && binding.getKey() != null && binding.handle != null && ((HandleState) binding.handle.state).isActive()) {
            tasksByKey.put(binding.getKey(), task);
        }
    }
}
