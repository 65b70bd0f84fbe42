package ref;

/** A shared boolean a. */
public final class FlagRef {
    public boolean a;
}
