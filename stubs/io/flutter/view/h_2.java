// Stand-in for a shrunk Flutter-embedding helper: an empty transport context object and throw helpers for missing or invalid values.
package io.flutter.view;

public final class h_2 {
    public static void t(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void v(String message) {
        throw new IllegalStateException(message);
    }
}
