package coroutines;

/** Unhandled failures of tasks go to the current thread's uncaught-exception handler. */
public final class ErrorHandler {
    public static void handle(Object context, Throwable failure) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
    }
}
