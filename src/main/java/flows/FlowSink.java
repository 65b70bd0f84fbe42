package flows;

import continuation.Resumable;

/** Receives the values of a flow; returns SuspendMarker.COROUTINE_SUSPENDED or any other value when done. */
public interface FlowSink {
    Object emit(Object value, Resumable continuation);
}
