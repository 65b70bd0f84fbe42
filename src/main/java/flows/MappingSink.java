package flows;

import bb.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Transform;
import refs.Holder;

/** Passes each value, mapped by the transform (none: unchanged), to the collector; last keeps the last value passed on. */
public final class MappingSink implements FlowCollector {
    private final FlowCollector collector;
    private final Transform transform;
    private final Holder last;

    public MappingSink(FlowCollector collector, Transform transform, Holder last) {
        this.collector = collector;
        this.transform = transform;
        this.last = last;
    }

    /** Kind 1: values pass unchanged. */
    public MappingSink(FlowCollector collector, int kind) {
        this(collector, null, null);
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        Object mapped = transform == null ? value : transform.apply(value);
        if (last != null) {
            last.element = mapped;
        }
        return collector.emit(mapped, continuation);
    }
}
