/*
 * Tracks the connection state of a wrapped service interface under one lock. connect stores the
 * scopes and moves to state 4; fail stores the reason and moves back to 1.
 */
package services;

import android.os.IInterface;

import java.util.Set;

/** Connection to a bound service interface; state 4 = connected, 5 = service died, 1 = not connected. */
public class ServiceClient extends ConnectionBase {
    public final Object lock = new Object();
    public final IInterface service;
    public int state = 1;
    public Set scopes;
    public String failure;

    public ServiceClient(IInterface service) {
        this.service = service;
    }

    @Override
    public boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    @Override
    public void connect(ConnectionCallbacks callbacks, Set scopes) {
        synchronized (lock) {
            this.scopes = scopes;
            state = 4;
        }
        // The callback runs after the lock is released, so it already sees state 4. A null
        // callbacks just skips notification.
        if (callbacks != null) {
            callbacks.onConnected();
        }
    }

    @Override
    public void fail(String reason) {
        synchronized (lock) {
            failure = reason;
            state = 1;
        }
    }
}
