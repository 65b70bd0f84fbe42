/*
 * Wraps a two-argument transform as a suspend lambda. It passes invoke's argument and continuation
 * straight through and returns whatever the transform returns.
 */
package p0;

import ha.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Kind 0: a suspend block running the given transform. */
public final class TransformBlock extends SuspendLambda {
    private final Function2<Object, Object, Object> transform;

    public TransformBlock(Function2<Object, Object, Object> transform, Object completion, int kind) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object argument, Object continuation) {
        return transform.invoke(argument, continuation);
    }
}
