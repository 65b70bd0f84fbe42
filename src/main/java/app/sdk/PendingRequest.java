package app.sdk;

/** A login request awaiting its answer: callback (a client.ClientHolder) until answered, then finished. */
public final class PendingRequest {
    public Object callback;
    public boolean finished;

    public PendingRequest(Object callback) {
        this.callback = callback;
    }

    public synchronized void finish() {
        finished = true;
        notifyAll();
    }
}
