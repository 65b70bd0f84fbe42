package cache;

import android.util.LruCache;

/** Least-recently-used cache of typefaces by key. */
public final class LruStore extends LruCache<Object, Object> {
    public LruStore(int maxSize) {
        super(maxSize);
    }
}
