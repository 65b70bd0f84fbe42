package listen;

import task.Task;

/** Told when a task has completed, to drop its listener. */
public interface DoneListener {
    void removeListener(Task task);
}
