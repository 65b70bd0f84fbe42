package launcher;

/** Thrown when a URL is to be opened but no Activity is attached. */
public final class NoActivityException extends RuntimeException {
    public NoActivityException() {
        super("Launching a URL requires a foreground activity.");
    }
}
