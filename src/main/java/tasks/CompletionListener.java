package tasks;

import calls.ResultTask;

/** Called with a task once it completes. */
public interface CompletionListener {
    void onComplete(ResultTask task);
}
