/*
 * Trimming and blank checks for any CharSequence, using Character.isWhitespace.
 */
package text;

public final class StringUtils {
    /** Strips leading and trailing whitespace (Character.isWhitespace). */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        // The end > start bound means all-whitespace input ends with start == end, an empty
        // subsequence.
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    public static boolean isBlank(CharSequence s) {
        // Empty and all-whitespace text count as blank; null throws.
        return trim(s).length() == 0;
    }
}
