package refs;

/** A shared value. */
public final class Holder {
    public Object element;
}
