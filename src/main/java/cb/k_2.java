package cb;

import bb.e_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Collector handed to a flow block: forwards to collector until released, then refuses. */
public final class k_2 implements e_2 {
    private final e_2 collector;
    public final CoroutineContext context;
    private boolean released;

    public k_2(e_2 collector, CoroutineContext context) {
        this.collector = collector;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (released) {
            throw new IllegalStateException("Flow emitted after its collection finished");
        }
        return collector.emit(value, continuation);
    }

    public void releaseIntercepted() {
        released = true;
    }
}
