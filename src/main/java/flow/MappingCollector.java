package flow;

import kotlin.coroutines.Continuation;
import flows.FlowSink;
import functions.Transform;
import ref.FlagRef;

/** Passes each value, mapped by the transform, to the sink; emitted turns true with the first one. */
public final class MappingCollector implements FlowSink {
    private final FlagRef emitted;
    private final FlowSink sink;
    private final Transform transform;

    public MappingCollector(FlagRef emitted, FlowSink sink, Transform transform) {
        this.emitted = emitted;
        this.sink = sink;
        this.transform = transform;
    }

    @Override
    public Object emit(Object value, Continuation<?> continuation) {
        emitted.element = true;
        return sink.emit(transform.apply(value), continuation);
    }
}
