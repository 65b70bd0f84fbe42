package tasks;

import app.sdk.AuthnDispatcher;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

/** Kind 0: the IO work of an AuthnDispatcher, the Callable in its secondary. */
public final class SuspendBlock {
    private final Object owner;

    public SuspendBlock(Object owner, Continuation<?> completion, int kind) {
        this.owner = owner;
    }

    public Object invoke(Continuation<?> continuation) throws Exception {
        return ((Callable<?>) ((AuthnDispatcher) owner).secondary).call();
    }
}
