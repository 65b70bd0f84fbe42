package l1;

import java.util.LinkedHashMap;

/** Insertion-ordered map; PluginBridge kind 16 makes it with capacity 5. */
public final class d_2 extends LinkedHashMap<Object, Object> {
    public d_2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
