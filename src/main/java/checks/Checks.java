/*
 * Precondition guards that throw the standard exception for the failed kind of check.
 */
package checks;

public final class Checks {
    public static void checkArgument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }

    public static Object checkNotNull(Object value, Object message) {
        // message goes through String.valueOf, so a null message reads "null". The value is
        // returned so the call can be used inline.
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
