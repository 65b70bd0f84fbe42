/*
 * Read-only list over an array it owns: copyOf clones the caller's array and wrap copies a
 * builder's array trimmed to its size, so later changes to either source never show. add and set
 * come from AbstractList and throw UnsupportedOperationException.
 */
package immutable;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;

/** An unmodifiable list over its own array. */
public class ImmutableSeq extends AbstractList<Object> {
    final Object[] items;

    ImmutableSeq(Object[] items) {
        this.items = items;
    }

    public static ImmutableSeq copyOf(Object[] items) {
        return new ImmutableSeq(items.clone());
    }

    public static ImmutableSeq wrap(BuiltSeq built) {
        // For example a builder with capacity 4 holding 3 items yields a list of size 3.
        return new ImmutableSeq(Arrays.copyOf(built.items, built.size));
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public Iterator<Object> iterator() {
        return new SeqCursor(this);
    }
}
