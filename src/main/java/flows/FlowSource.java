package flows;

import continuation.Resumable;

/** A flow: collecting sends its values to the sink; returns SuspendMarker.COROUTINE_SUSPENDED or a result. */
public interface FlowSource {
    Object collectWith(FlowSink sink, Resumable continuation);
}
