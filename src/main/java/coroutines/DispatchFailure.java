package coroutines;

/** A dispatcher failed while asked to dispatch (or whether to) for context. */
public final class DispatchFailure extends RuntimeException {
    public DispatchFailure(Throwable cause, Dispatcher dispatcher, Object context) {
        super("Dispatcher " + dispatcher + " threw an exception for " + context, cause);
    }
}
