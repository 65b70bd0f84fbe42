package di;

/** Provides the application context a. */
public final class ContextHolder {
    public final Object a;

    public ContextHolder(Object context) {
        this.a = context;
    }
}
