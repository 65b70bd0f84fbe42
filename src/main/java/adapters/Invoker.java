package adapters;

import java.util.function.Function;

/** Kind 5: hands a callback outcome (Unit, or the Throwable) to the function in target. */
public final class Invoker {
    public final int kind;
    public final Object target;

    public Invoker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public void invoke(Object outcome) {
        ((Function<Object, ?>) target).apply(outcome);
    }
}
