package results;

import calls.ResultTask;

/** Takes finished tasks (TaskRunnable kind 9). */
public interface ResultRegistry {
    void register(ResultTask task);
}
