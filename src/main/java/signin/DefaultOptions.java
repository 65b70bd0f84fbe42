package signin;

/** Options used when none are given. */
public final class DefaultOptions {
    public static final DefaultOptions DEFAULT = new DefaultOptions();
}
