/*
 * Handles uncaught exceptions by printing the throwable's stack trace, ignoring the thread.
 */
package app.sdk;

public final class StackTraceHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        th.printStackTrace();
    }
}
