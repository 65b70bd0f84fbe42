/*
 * Tests whether text contains part; an empty part always matches.
 */
package strings;

public final class SubstringMatcher {
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
