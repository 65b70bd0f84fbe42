package gms.core;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds no state; its only effect is the static initializer that runs at class load.
 */
public abstract class WeakSetRegistry {
    static {
        // The created set is not kept.
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
