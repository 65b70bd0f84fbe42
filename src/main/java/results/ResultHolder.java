package results;

import calls.ResultTask;

/** Owns the task whose outcome its producer sets. */
public final class ResultHolder {
    public final ResultTask result = new ResultTask();
}
