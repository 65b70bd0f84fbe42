package webauth;

/** Web-auth action that waits on itself until the user taps the page's login button. */
public final class AuthWorker implements ActionState {
    public boolean cancelled;

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }
}
