package immutable;

import java.util.Iterator;
import java.util.function.Function;

public final class SeqUtils {
    public static int requireNonNegative(int value, String name) {
        // For example requireNonNegative(-1, "size") throws "size cannot be negative but was: -1";
        // zero passes.
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }

    /** A live view applying the function to each item as it is iterated. */
    public static Iterable<Object> mapped(Iterable<?> source, Function<Object, ?> function) {
        // Each iterator() call takes a fresh source iterator, so the view can be walked many
        // times, reflects later source changes, and applies the function again on every pass;
        // remove is not supported.
        return () -> {
            Iterator<?> it = source.iterator();
            return new Iterator<Object>() {
                public boolean hasNext() {
                    return it.hasNext();
                }

                public Object next() {
                    return function.apply(it.next());
                }
            };
        };
    }
}
