package refs;

/** A shared value a. */
public final class Holder {
    public Object a;
}
