/*
 * Wraps a FlowCollector so that emits pass straight through until releaseIntercepted() is called.
 * After that, emit throws IllegalStateException instead of forwarding. The context is kept
 * alongside for the flow block.
 */
package cb;

import bb.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Collector handed to a flow block: forwards to collector until released, then refuses. */
public final class SafeCollector implements FlowCollector {
    private final FlowCollector collector;
    public final CoroutineContext context;
    private boolean released;

    public SafeCollector(FlowCollector collector, CoroutineContext context) {
        this.collector = collector;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // Refuses any value emitted after collection has finished.
        if (released) {
            throw new IllegalStateException("Flow emitted after its collection finished");
        }
        return collector.emit(value, continuation);
    }

    public void releaseIntercepted() {
        released = true;
    }
}
