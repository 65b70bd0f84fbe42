package flow;

import bb.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Transform;
import ref.FlagRef;

/** Passes each value, mapped by the transform, to the collector; emitted turns true with the first one. */
public final class MappingCollector implements FlowCollector {
    private final FlagRef emitted;
    private final FlowCollector collector;
    private final Transform transform;

    public MappingCollector(FlagRef emitted, FlowCollector collector, Transform transform) {
        this.emitted = emitted;
        this.collector = collector;
        this.transform = transform;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        emitted.element = true;
        return collector.emit(transform.apply(value), continuation);
    }
}
