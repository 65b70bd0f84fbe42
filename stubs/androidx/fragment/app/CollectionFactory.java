// Stand-in for a shrunk androidx class the app merged with gson's default collection factories: only the members this app calls.
package androidx.fragment.app;

import construct.ObjectFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Empty collection by kind: 4 sorted map, 5 and 6 (String keys) insertion-ordered map, 7 sorted
 * set, 8 set, 9 queue, 10 list, 11 concurrent navigable map, 12 concurrent map.
 */
public final class CollectionFactory implements ObjectFactory {
    private final int kind;

    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    /** Reached only on paths this app does not support; always throws. */
    public static void unsupported() {
        throw new IllegalStateException();
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 4:
                return new TreeMap<>();
            case 7:
                return new TreeSet<>();
            case 8:
                return new LinkedHashSet<>();
            case 9:
                return new ArrayDeque<>();
            case 10:
                return new ArrayList<>();
            case 11:
                return new ConcurrentSkipListMap<>();
            case 12:
                return new ConcurrentHashMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }
}
