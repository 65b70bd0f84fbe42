package handles;

/** A target and its extra, e.g. a Custom Tab intent and its start options. */
public final class CompositeHandle {
    public final Object target;
    public final Object extra;

    public CompositeHandle(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }
}
