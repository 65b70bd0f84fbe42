package immutable;

/** A builder's array and the count of items in use. */
public final class BuiltSeq {
    final Object[] items;
    final int size;

    BuiltSeq(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }
}
