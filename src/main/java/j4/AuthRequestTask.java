/*
 * Runnable that performs one AuthBridge.send on a background thread and records one outcome: the
 * body in bridge.response or the Throwable in bridge.error. done runs afterwards on the same
 * thread, whatever happened.
 */
package j4;

import android.net.Network;

import java.util.HashMap;

/** One bridge request on a network; the outcome lands in the bridge, then done runs (unregisters the callback). */
public final class AuthRequestTask implements Runnable {
    final AuthBridge bridge;
    final Network network;
    final String url;
    final String method;
    final HashMap headers;
    final String body;
    final Runnable done;

    public AuthRequestTask(AuthBridge bridge, Network network, String url, String method, HashMap headers, String body, Runnable done) {
        this.bridge = bridge;
        this.network = network;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.done = done;
    }

    @Override
    public void run() {
        try {
            bridge.response = bridge.send(network, url, method, headers, body);
        } catch (Throwable t) {
            bridge.error = t;
        } finally {
            // In finally so the callback is unregistered even when the request fails.
            done.run();
        }
    }
}
