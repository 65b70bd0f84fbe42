/*
 * Limits concurrency. execute queues a task and, if fewer than parallelism workers are counted,
 * claims a slot and dispatches one worker, which draws tasks through poll. pending changes only
 * under lock, and poll rechecks the queue before giving up a slot, so a task added while a worker
 * is finishing is never stranded.
 */
package queue;

import app.dispatch.TaskRunnable;
import coroutines.Dispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** Runs tasks on a dispatcher with at most parallelism workers (TaskRunnable kind 6); pending counts them. */
public final class TaskQueue {
    public static final AtomicIntegerFieldUpdater<TaskQueue> PENDING_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "pending");
    public final Dispatcher dispatcher;
    public final Object lock = new Object();
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile int pending;

    public TaskQueue(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    public void execute(Runnable task) {
        tasks.add(task);
        synchronized (lock) {
            // At the limit the task stays queued, and a running worker will take it; for example,
            // with parallelism 2 and two busy workers, a third execute only enqueues.
            if (pending >= parallelism) {
                return;
            }
            PENDING_UPDATER.incrementAndGet(this);
        }
        // If another worker already took the task, poll has already given the slot back before
        // returning null.
        Runnable first = poll();
        if (first != null) {
            Dispatch.dispatch(dispatcher, this, new TaskRunnable(6, first, this));
        }
    }

    /** The next task; with none left the calling worker is released (pending - 1) and null returned. */
    public Runnable poll() {
        while (true) {
            Runnable task = tasks.poll();
            if (task != null) {
                return task;
            }
            synchronized (lock) {
                // A task added after the failed poll but before this release may have seen the
                // slot still counted and skipped dispatch. This worker therefore rechecks, takes
                // its slot back and loops.
                PENDING_UPDATER.decrementAndGet(this);
                if (tasks.isEmpty()) {
                    return null;
                }
                PENDING_UPDATER.incrementAndGet(this);
            }
        }
    }
}
