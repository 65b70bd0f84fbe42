package bounds;

/** One end of a range; prints as its value. */
public final class BoundValue {
    public final Object value;

    public BoundValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
