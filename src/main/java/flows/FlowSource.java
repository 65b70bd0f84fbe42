package flows;

import kotlin.coroutines.Continuation;

/** A flow: collecting sends its values to the sink; returns COROUTINE_SUSPENDED or a result. */
public interface FlowSource {
    Object collectWith(FlowSink sink, Continuation<?> continuation);
}
