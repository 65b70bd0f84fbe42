// Stand-in for a shrunk library throw helper (Kotlin/OkHttp-style): each method throws the exception its message reports.
package okhttp3;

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
        throw new RuntimeException(message);
    }

    public static void h(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void k(String message) {
        throw new NullPointerException(message);
    }
}
