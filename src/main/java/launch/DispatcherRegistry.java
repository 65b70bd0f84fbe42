package launch;

import dispatch.PoolDispatcher;

/** Shared dispatchers: background has one thread per processor. */
public final class DispatcherRegistry {
    public static final PoolDispatcher background = new PoolDispatcher(Runtime.getRuntime().availableProcessors());
}
