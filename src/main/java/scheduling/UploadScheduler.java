package scheduling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import runnables.ScheduleRunnable;

/** Schedules event uploads on its executor; the upload backend keeps what was scheduled in stored. */
public final class UploadScheduler {
    public final Executor executor;
    public final List<ScheduleRunnable> stored = new CopyOnWriteArrayList<>();

    public UploadScheduler(Executor executor) {
        this.executor = executor;
    }
}
