package registry;

import listen.ListenerEntry;

import java.util.HashSet;
import java.util.Set;

/** The registered listeners e, guarded by lock f. */
public final class ListenerRegistry {
    public final Set<ListenerEntry> e = new HashSet<>();
    public final Object f = new Object();
}
