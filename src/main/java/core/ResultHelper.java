package core;

public final class ResultHelper {
    /** The failure's Throwable, or null when the value is a success. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
