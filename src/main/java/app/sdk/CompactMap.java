package app.sdk;

import java.util.HashMap;

/** A small hash map. */
public final class CompactMap extends HashMap<Object, Object> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
