package tasks;

import app.sdk.AuthnDispatcher;
import continuation.Resumable;

import java.util.concurrent.Callable;

/** Kind 0: the IO work of an AuthnDispatcher, the Callable in its secondary. */
public final class SuspendBlock {
    private final Object owner;

    public SuspendBlock(Object owner, Resumable completion, int kind) {
        this.owner = owner;
    }

    public Object invoke(Resumable continuation) throws Exception {
        return ((Callable<?>) ((AuthnDispatcher) owner).secondary).call();
    }
}
