/*
 * Joins any number of strings in order; a null part appends as "null".
 */
package strings;

/** String joining helper. */
public final class StringBuilders {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
