package app.sdk;

import android.content.Context;

/**
 * Background task base. Subclasses override execute() or run() with their body; calling either one
 * runs it. A throwable escaping execute() is kept in the request's session (when params were given).
 */
public abstract class BaseTask implements Runnable {
    public final RequestParams params;

    public BaseTask() {
        this(null, null);
    }

    public BaseTask(RequestParams params, Context context) {
        this.params = params;
    }

    public void execute() {
        run();
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            t.printStackTrace();
            if (params != null) {
                params.getLogRecord().pendingExceptions.add(t);
            }
        }
    }
}
