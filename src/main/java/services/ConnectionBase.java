/*
 * Base for service connections: state check, connect with callbacks and scopes, and failure
 * recording.
 */
package services;

import java.util.Collections;
import java.util.Set;

/** A connection to a remote service. */
public abstract class ConnectionBase {
    /**
     * The empty set is the default until a subclass or caller replaces it.
     */
    public Set requiredScopes = Collections.EMPTY_SET;

    public abstract boolean isConnected();

    public abstract void connect(ConnectionCallbacks callbacks, Set scopes);

    public abstract void fail(String reason);
}
