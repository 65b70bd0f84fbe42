package m0;

import bb.e_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Kind 0: passes each upstream value on to collector. */
public final class p_2 implements e_2 {
    private final e_2 collector;

    public p_2(e_2 collector, int kind) {
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
