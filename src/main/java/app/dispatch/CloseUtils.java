package app.dispatch;

import java.io.Closeable;

public final class CloseUtils {
    /** Closes after a failure; a close error is added to the cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
