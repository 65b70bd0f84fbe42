/*
 * Hands each emitted value unchanged to the wrapped collector. It returns that collector's result,
 * so a suspension there also suspends the caller.
 */
package m0;

import bb.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Kind 0: passes each upstream value on to collector. */
public final class ForwardingCollector implements FlowCollector {
    private final FlowCollector collector;

    public ForwardingCollector(FlowCollector collector, int kind) {
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
