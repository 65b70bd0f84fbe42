/*
 * Forward-only iterator that walks a list by index from 0; remove is Iterator's default, which
 * throws UnsupportedOperationException.
 */
package immutable;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Read-only iterator over a list. */
public final class SeqCursor implements Iterator<Object> {
    final List<?> list;
    int index;

    public SeqCursor(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        // Fails with NoSuchElementException past the end, as the Iterator contract requires,
        // instead of the list's IndexOutOfBoundsException.
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(index++);
    }
}
