/*
 * An Executor that posts each command to a Handler. The command runs later on that handler's
 * looper thread, never inline.
 */
package exec;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs callbacks on the given handler's thread. */
public final class CallbackExecutor implements Executor {
    private final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post's result is not checked. If the looper has quit, the command is dropped without
        // notice.
        handler.post(command);
    }
}
