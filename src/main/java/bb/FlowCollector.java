package bb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Collects a flow's values (suspend emit). */
public interface FlowCollector {
    Object emit(Object value, Continuation<? super Unit> continuation);
}
