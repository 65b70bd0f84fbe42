/*
 * Case-insensitive equality: two nulls match, and null never equals non-null.
 */
package text;

public final class StringMatcher {
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
