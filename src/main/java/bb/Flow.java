package bb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A flow (suspend collect): collecting sends every value to the collector. */
public interface Flow {
    Object collect(FlowCollector collector, Continuation<? super Unit> continuation);
}
