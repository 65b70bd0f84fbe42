/*
 * Turns a Throwable into the three-entry list used as a channel error reply.
 */
package errors;

import android.util.Log;
import java.util.ArrayList;

public final class ErrorWrapper {
    /** A channel error reply: [text, type name, "Cause: …, Stacktrace: …"]. */
    public static ArrayList wrapError(Throwable error) {
        ArrayList<Object> reply = new ArrayList<>(3);
        reply.add(error.toString());
        reply.add(error.getClass().getSimpleName());
        // A missing cause prints as "null". The stack trace comes from Log, so this needs the
        // Android runtime.
        reply.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return reply;
    }
}
