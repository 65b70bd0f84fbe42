package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Pending result holders; each is removed when its task completes (EventLogger.onComplete). */
public final class Registry {
    public final Map entries = new ConcurrentHashMap();
}
