package text;

/** Appends each value to a StringBuilder. */
public final class StringAppender {
    public static StringBuilder appendAll(StringBuilder sb, Object... values) {
        for (Object v : values) {
            sb.append(v);
        }
        return sb;
    }
}
