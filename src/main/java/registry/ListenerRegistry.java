package registry;

import listen.ListenerEntry;

import java.util.HashSet;
import java.util.Set;

/** The registered listeners, guarded by lock. */
public final class ListenerRegistry {
    public final Set<ListenerEntry> listeners = new HashSet<>();
    public final Object lock = new Object();
}
