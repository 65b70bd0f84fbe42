package p0;

import ha.j_2;
import oa.p_2;

/** Kind 0: a suspend block running the given transform. */
public final class c_2 extends j_2 {
    private final p_2 transform;

    public c_2(p_2 transform, Object completion, int kind) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object argument, Object continuation) {
        return transform.invoke(argument, continuation);
    }
}
