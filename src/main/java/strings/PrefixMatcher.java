/*
 * Tests whether text starts with prefix, optionally ignoring case.
 */
package strings;

public final class PrefixMatcher {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
