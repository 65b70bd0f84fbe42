/*
 * Two process-wide concurrent maps, one keyed by key and one by name, kept as shared static state.
 */
package app.sdk;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ResourceCache {
    public static final ConcurrentHashMap entriesByKey = new ConcurrentHashMap(16);
    public static final ConcurrentHashMap entriesByName = new ConcurrentHashMap();
}
