package strings;

/** String building helper. */
public final class Concat {
    /** Appends first then second to builder and returns the text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
