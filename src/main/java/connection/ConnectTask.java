/*
 * Holds the values of one client connection attempt, fixed at construction, plus a mutable started
 * flag.
 */
package connection;

/** One client connection attempt (TaskRunnable kind 19). */
public final class ConnectTask {
    public final Object connection;
    public final Object registry;
    public final Object key;
    public final Object callbacks;
    public final Object scopes;
    /**
     * Starts false. It is the only field that can change after construction.
     */
    public boolean started;

    public ConnectTask(Object connection, Object registry, Object key, Object callbacks, Object scopes) {
        this.connection = connection;
        this.registry = registry;
        this.key = key;
        this.callbacks = callbacks;
        this.scopes = scopes;
    }
}
