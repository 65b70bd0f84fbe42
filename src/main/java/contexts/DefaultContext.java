package contexts;

/** The context of work that carries no elements of its own. */
public final class DefaultContext {
    public static final DefaultContext INSTANCE = new DefaultContext();

    private DefaultContext() {
    }
}
