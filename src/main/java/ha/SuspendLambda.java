package ha;

import kotlin.jvm.functions.Function2;

/** Base of suspend blocks. */
public abstract class SuspendLambda implements Function2<Object, Object, Object> {
}
