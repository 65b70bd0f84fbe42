package flows;

import bb.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Transform;
import refs.Holder;

/** Passes each value, mapped by the transform (none: unchanged), to the sink; last keeps the last value passed on. */
public final class MappingSink implements FlowCollector {
    private final FlowCollector sink;
    private final Transform transform;
    private final Holder last;

    public MappingSink(FlowCollector sink, Transform transform, Holder last) {
        this.sink = sink;
        this.transform = transform;
        this.last = last;
    }

    /** Kind 1: values pass unchanged. */
    public MappingSink(FlowCollector sink, int kind) {
        this(sink, null, null);
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        Object mapped = transform == null ? value : transform.apply(value);
        if (last != null) {
            last.element = mapped;
        }
        return sink.emit(mapped, continuation);
    }
}
