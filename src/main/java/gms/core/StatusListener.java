/*
 * Callback that receives integer status updates and a separate completion signal.
 */
package gms.core;

public interface StatusListener {
    void onStatus(int status);

    void onComplete();
}
