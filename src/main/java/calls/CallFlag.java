package calls;

/** Set once a pending call has been started. */
public final class CallFlag {
    public boolean started;
}
