package bb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A flow (suspend p): collecting sends every value to the collector. */
public interface d_2 {
    Object p(e_2 collector, Continuation<? super Unit> continuation);
}
