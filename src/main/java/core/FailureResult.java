package core;

/** A failed outcome kept in place of a value (Kotlin Result.Failure style). */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
