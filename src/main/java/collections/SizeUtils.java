package collections;

public final class SizeUtils {
    /** The size of a collection, else 10: an initial capacity for a list built from it. */
    public static int sizeHint(Iterable<?> items) {
        return items instanceof java.util.Collection ? ((java.util.Collection<?>) items).size() : 10;
    }
}
