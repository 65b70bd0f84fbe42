package flows;

import kotlin.coroutines.Continuation;

/** Receives the values of a flow; returns COROUTINE_SUSPENDED or any other value when done. */
public interface FlowSink {
    Object emit(Object value, Continuation<?> continuation);
}
