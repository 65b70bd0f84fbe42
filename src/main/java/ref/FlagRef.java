package ref;

/** A shared boolean. */
public final class FlagRef {
    public boolean element;
}
