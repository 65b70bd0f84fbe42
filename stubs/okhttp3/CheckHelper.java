// Stand-in for a shrunk check helper that sits in the okhttp3 package but holds no OkHttp code (its callers are the quick-login, billing-telemetry,
// shared-preferences and extractor code): rethrow throws the given exception wrapped, report and reportNull only report (log) their message; as a
// function it gives a value's text.
package okhttp3;

import android.util.Log;

public final class CheckHelper implements java.util.function.Function<Object, Object> {
    public final int kind;

    public CheckHelper(int kind) {
        this.kind = kind;
    }

    /** Kind 9 names an extractor for the "None of the available extractors" message. */
    @Override
    public Object apply(Object value) {
        return String.valueOf(value);
    }

    public static void report(String message) {
        Log.e("Checks", message);
    }

    public static void rethrow(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void reportNull(String message) {
        Log.e("Checks", message);
    }
}
