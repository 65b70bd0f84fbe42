package strings;

/** String building helper. */
public final class Concat {
    /** Appends a then b to builder and returns the text. */
    public static String g(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
