package calls;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeoutException;

import app.sdk.HttpTransmitter;
import results.ResultListener;

/**
 * A task's outcome. value holds the result or the Exception it failed with (for a network task
 * the Network, with its NetworkHandler in handler); transmitter queues the ResultListeners drained
 * on completion; listener is the pending call's listener until then.
 */
public class ResultTask {
    static Handler timer;

    public final Object lock = new Object();
    public final Object transmitter;
    public boolean completed;
    public Object value;
    public Object listener;
    public Object handler;

    public ResultTask() {
        HttpTransmitter queue = new HttpTransmitter();
        queue.context = new Object();
        transmitter = queue;
    }

    /** The result; throws while pending or when the task failed. */
    public Object getValue() {
        synchronized (lock) {
            if (!completed) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (value instanceof Exception) {
                throw new IllegalStateException((Exception) value);
            }
            return value;
        }
    }

    /** Clears the outcome before a new one is set. */
    public void reset() {
        value = null;
    }

    public static synchronized void prepare(Context context) {
        if (timer == null) {
            timer = new Handler(context.getMainLooper());
        }
    }

    /**
     * Starts a pending call: the remote service gets code, key and token, and listener hears its
     * answer through a new task, which fails with a TimeoutException naming code and key unless
     * completed within timeoutMs.
     */
    public static ResultTask start(Context context, int code, String key, String token, long timeoutMs, ResultListener listener) {
        prepare(context);
        ResultTask task = new ResultTask();
        task.listener = listener;
        ((HttpTransmitter) task.transmitter).enqueue(listener);
        timer.postDelayed(() -> task.complete(new TimeoutException("call " + code + " (" + key + ") timed out")), timeoutMs);
        standin.CallService.call(code, key, token, task);
        return task;
    }

    /** Sets the outcome once and notifies the queued listeners; later outcomes are ignored. */
    public void complete(Object outcome) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            value = outcome;
            listener = null;
        }
        ((HttpTransmitter) transmitter).drain(this);
    }
}
