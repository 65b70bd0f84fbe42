// Stand-in for a shrunk library check helper (Kotlin/OkHttp-style): h throws the exception its message reports; f and k only report (log) their message.
package okhttp3;

import android.util.Log;

public final class d_2 implements java.util.function.Function<Object, Object> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    /** Kind 9 names an extractor for the "None of the available extractors" message. */
    @Override
    public Object apply(Object value) {
        return String.valueOf(value);
    }

    public static void f(String message) {
        Log.e("Checks", message);
    }

    public static void h(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void k(String message) {
        Log.e("Checks", message);
    }
}
